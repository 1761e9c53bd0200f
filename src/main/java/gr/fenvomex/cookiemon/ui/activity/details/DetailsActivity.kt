/*
 * Shows the details of one consent category picked by list index, with its vendors, and lets the
 * user toggle consent at category and vendor level. onCreate reads the category from
 * CookiemonManager.categoriesList, builds the presenter, then styles and wires every view from
 * HostAppData colours and CookiemonManager.resourcesMap texts. The category switch and the vendor
 * adapter both change the same ScopeItem and VendorItem objects, and each keeps the other's state
 * in step. Every way out (toolbar back button, system back) ends with RESULT_OK.
 */
package gr.fenvomex.cookiemon.ui.activity.details

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import gr.fenvomex.cookiemon.common.CookiemonManager
import gr.fenvomex.cookiemon.common.HostAppData
import gr.fenvomex.cookiemon.common.setSwitchStyle
import gr.fenvomex.cookiemon.databinding.ActivityDetailsCookiemonBinding
import gr.fenvomex.cookiemon.models.parsers.response.ScopeItem
import gr.fenvomex.cookiemon.models.parsers.response.VendorItem
import gr.fenvomex.cookiemon.mvp.interactor.details.DetailsInteractorImpl
import gr.fenvomex.cookiemon.mvp.presenter.details.DetailsPresenter
import gr.fenvomex.cookiemon.mvp.presenter.details.DetailsPresenterImpl
import gr.fenvomex.cookiemon.mvp.view.details.DetailsView
import gr.fenvomex.cookiemon.ui.activity.base.CookiemonMvpActivity
import gr.fenvomex.cookiemon.ui.adapter.DetailsVendorsRecyclerViewAdapter
import timber.log.Timber

/**
 * Screen for a single ScopeItem; when no valid category index arrives it shows the bare layout
 * with no texts, listeners or adapter.
 */
internal class DetailsActivity : CookiemonMvpActivity<DetailsPresenter>(), DetailsView {

    private var detailsPresenter: DetailsPresenterImpl? = null

    /**
     * View binding
     */
    private lateinit var binding: ActivityDetailsCookiemonBinding
    private lateinit var detailsVendorsRecyclerViewAdapter: DetailsVendorsRecyclerViewAdapter

    /**
     * Scope category info
     */
    private var position: Int = -1
    /**
     * Stays null when the intent has no index, and every setup step below then does nothing.
     */
    private var category: ScopeItem? = null

    /**
     * initCategory must run before initLayout, because initLayout and its helpers read category.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityDetailsCookiemonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system bar insets so that content drawn edge to edge is not hidden
        // behind them; the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.detailsLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        initCategory()
        initPresenter()
        initLayout()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Sends back the same result as the toolbar button, so the caller sees RESULT_OK either
        // way.
        finishActivityForResult()
    }

    /**
     * Init position and category from the intent extra
     */
    private fun initCategory() {

        // -1 is both the default and the "no category" marker; only non-negative values are used
        // as an index.
        this.position = intent.getIntExtra("to_details_extra", -1)
        if (position >= 0) this.category = CookiemonManager.categoriesList[position]
    }

    /**
     * Init [DetailsPresenterImpl] object
     */
    private fun initPresenter() {

        // The presenter gets this activity as its view and a new interactor.
        detailsPresenter = DetailsPresenterImpl(this, DetailsInteractorImpl())
    }

    /**
     * Init layout setting up all views
     */
    private fun initLayout() {

        supportActionBar?.hide()
        // Everything below, including detailsVendorsRecyclerViewAdapter's initialisation, happens
        // only when a category was found.
        category?.let { category ->

            binding.detailsLayout.setBackgroundColor(ContextCompat.getColor(this, HostAppData.backgroundColor))
            binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, HostAppData.backgroundColor))
            binding.toolbar.leftButtonImageView.imageTintList = ContextCompat.getColorStateList(this, HostAppData.mainTextColor)

            binding.detailsNameTextView.text = category.name
            binding.detailsNameTextView.setTextColor(ContextCompat.getColor(this, HostAppData.mainTextColor))

            binding.detailsLongDescriptionTextView.text = category.description
            binding.detailsLongDescriptionTextView.setTextColor(ContextCompat.getColor(this, HostAppData.mainTextColor))

            binding.categoryInfoImage.imageTintList = ContextCompat.getColorStateList(this, HostAppData.mainTextColor)

            binding.categoryAlwaysEnabledTextView.text = CookiemonManager.resourcesMap["Mobile_always_on_title"]
            binding.categoryAlwaysEnabledTextView.setTextColor(ContextCompat.getColor(this, HostAppData.mainTextColor))

            setVendorTitleText()
            binding.detailsVendorsTitleTextView.setTextColor(ContextCompat.getColor(this, HostAppData.mainTextColor))

            // No else branch: for necessary and analytics categories the button keeps its layout
            // text, but setCategoryItemsVisibility hides its layout for them.
            when {
                category.isMarketing -> binding.detailsActionButton.text = CookiemonManager.resourcesMap["Mobile_marketing_googleAds_button"]
                category.isFunctional -> binding.detailsActionButton.text = CookiemonManager.resourcesMap["Mobile_functional_settings_button"]
            }
            binding.detailsActionsLayout.setBackgroundColor(ContextCompat.getColor(this, HostAppData.backgroundColor))
            binding.detailsActionButton.setTextColor(ContextCompat.getColor(this, HostAppData.moreTextColor))
            binding.detailsActionButton.backgroundTintList = ContextCompat.getColorStateList(this, HostAppData.moreButtonColor)
            binding.detailsActionButton.strokeColor = ContextCompat.getColorStateList(this, HostAppData.moreButtonStrokeColor)

            setVendorsRecyclerViewAdapter(category)

            // Apply the host app's custom font, if any.
            HostAppData.font?.let { font ->
                binding.categoryAlwaysEnabledTextView.typeface = font
                binding.detailsNameTextView.typeface = font
                binding.detailsLongDescriptionTextView.typeface = font
                binding.detailsVendorsTitleTextView.typeface = font
                binding.detailsActionButton.typeface = font

                // Re-applies the host font with BOLD, since the plain assignment above drops the
                // bold style on these two titles.
                binding.detailsNameTextView.setTypeface(binding.detailsNameTextView.typeface, Typeface.BOLD)
                binding.detailsVendorsTitleTextView.setTypeface(binding.detailsVendorsTitleTextView.typeface, Typeface.BOLD)
            }

            // Switch state is set again from category.scopeIsChecked() further down, after this
            // call.
            setCategoryItemsVisibility()

            binding.toolbar.leftButtonImageView.setOnClickListener {

                finishActivityForResult()
            }

            binding.detailsActionButton.setOnClickListener {

                // Functional opens the system Settings screen; marketing calls the host's callback
                // with this activity and true, and does nothing when the host set no callback.
                when {
                    category.isFunctional -> {

                        startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                    category.isMarketing -> {

                        HostAppData.openGoogleAdsPrivacyManager?.let { it(this, true) }
                    }
                }
            }

            binding.categorySwitch.isChecked = category.scopeIsChecked()
            // Styles the switch for its starting state, because the listener below only runs on
            // later changes.
            setSwitchStyle(this, binding.categorySwitch, binding.categorySwitch.isChecked)
            binding.categorySwitch.setOnCheckedChangeListener { _, isChecked ->

                setSwitchStyle(this, binding.categorySwitch, isChecked)
                // The listener also fires when code sets isChecked, as onVendorSwitchChanged does;
                // only a user press writes the new state into the category and reloads the
                // adapter, so a vendor toggle cannot be spread back over all vendors.
                if (binding.categorySwitch.isPressed) {

                    category.setScopeIsChecked(isChecked)
                    detailsVendorsRecyclerViewAdapter.setCategory(category)
                }
            }
        }
    }

    /**
     * In this when and the one below, the first true flag wins, so a category with several flags
     * takes the earliest branch.
     */
    private fun setVendorTitleText() {

        category?.apply {

            when {
                isNecessary -> binding.detailsVendorsTitleTextView.text = CookiemonManager.resourcesMap["Mobile_necessary_vendor_title"]
                isAnalytics -> binding.detailsVendorsTitleTextView.text = CookiemonManager.resourcesMap["Mobile_analytics_vendor_title"]
                isMarketing -> binding.detailsVendorsTitleTextView.text = CookiemonManager.resourcesMap["Mobile_marketing_vendor_title"]
                isFunctional -> binding.detailsVendorsTitleTextView.text = CookiemonManager.resourcesMap["Mobile_functional_vendor_title"]
            }
        }
    }

    /**
     * Necessary shows the "always on" text and a disabled switch, analytics and marketing show an
     * active switch, and functional hides the switch and shows the action button instead.
     */
    private fun setCategoryItemsVisibility() {

        category?.apply {

            when {
                isNecessary -> {
                    binding.categoryAlwaysEnabledTextView.visibility = View.VISIBLE
                    binding.categoryInfoImage.visibility = View.GONE
                    binding.categorySwitch.visibility = View.VISIBLE
                    binding.categorySwitch.isChecked = true
                    binding.categorySwitch.isEnabled = false
                    binding.detailsActionsLayout.visibility = View.GONE
                    binding.detailsActionsShadowView.visibility = View.GONE
                }
                isAnalytics -> {
                    binding.categoryAlwaysEnabledTextView.visibility = View.GONE
                    binding.categoryInfoImage.visibility = View.GONE
                    binding.categorySwitch.visibility = View.VISIBLE
                    binding.detailsActionsLayout.visibility = View.GONE
                    binding.detailsActionsShadowView.visibility = View.GONE
                }
                isMarketing -> {
                    binding.categoryAlwaysEnabledTextView.visibility = View.GONE
                    binding.categoryInfoImage.visibility = View.GONE
                    binding.categorySwitch.visibility = View.VISIBLE
                    binding.detailsActionsLayout.visibility = View.GONE
                    binding.detailsActionsShadowView.visibility = View.GONE
                }
                isFunctional -> {
                    binding.categoryAlwaysEnabledTextView.visibility = View.GONE
                    binding.categoryInfoImage.visibility = View.GONE
                    binding.categorySwitch.visibility = View.GONE
                    binding.detailsActionsLayout.visibility = View.VISIBLE
                    binding.detailsActionsShadowView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setVendorsRecyclerViewAdapter(category: ScopeItem) {

        // The adapter reports link taps and vendor switch changes back to this activity through
        // these two function references.
        detailsVendorsRecyclerViewAdapter = DetailsVendorsRecyclerViewAdapter(::onVendorLinkItemClicked, ::onVendorSwitchChanged)
        binding.detailsVendorsRecyclerVIew.adapter = detailsVendorsRecyclerViewAdapter
        binding.detailsVendorsRecyclerVIew.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Loads this category's vendors into the adapter; the category switch listener calls
        // setCategory again after a user toggle.
        detailsVendorsRecyclerViewAdapter.setCategory(category)
    }

    private fun onVendorLinkItemClicked(vendor: VendorItem) {

        // Null or empty URLs are ignored, so tapping such a vendor link does nothing.
        vendor.privacyUrl?.let { privacyUrl ->
            if (privacyUrl.isNotEmpty()) {
                val openBrowserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl))
                try {

                    startActivity(openBrowserIntent)
                } catch (e: Exception) {

                    // Failures to start the browser intent are caught and logged, so the screen
                    // stays open.
                    Timber.e("Failed to open Privacy Url($privacyUrl) in browser.\n$e")
                }
            }
        }
    }

    private fun onVendorSwitchChanged(vendor: VendorItem, switchIsChecked: Boolean) {

        // Updates the shared VendorItem first, so that scopeIsChecked() below reflects this
        // change.
        vendor.isChecked = switchIsChecked
        category?.let { category ->

            binding.categorySwitch.isChecked = category.scopeIsChecked()
        }
    }

    private fun finishActivityForResult() {

        // An empty Intent is returned, so the caller gets only RESULT_OK with no extras.
        setResult(RESULT_OK, Intent())
        finish()
    }
}
