/*
 * Shows a first screen where the user can accept or reject every analytics and marketing vendor in
 * one tap, open the per-category screen, or open the privacy policy. onCreate sets up edge-to-edge
 * drawing, then builds the presenter, then fills and themes the layout from CookiemonManager's
 * text map and HostAppData's colors, font and logo. Both bulk actions go through setAllTo.
 * setAllTo saves each vendor's choice to shared preferences and passes a vendor map and a category
 * JSON string to invokeHostAppOnFinish. When the category screen returns RESULT_OK for the
 * matching request code, this screen closes too.
 */
package gr.fenvomex.cookiemon.ui.activity.home

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import gr.fenvomex.cookiemon.R
import gr.fenvomex.cookiemon.common.CookiemonAtcomLogoMode
import gr.fenvomex.cookiemon.common.CookiemonManager
import gr.fenvomex.cookiemon.common.HostAppData
import gr.fenvomex.cookiemon.databinding.ActivityHomeCookiemonBinding
import gr.fenvomex.cookiemon.mvp.interactor.home.HomeInteractorImpl
import gr.fenvomex.cookiemon.mvp.presenter.home.HomePresenter
import gr.fenvomex.cookiemon.mvp.presenter.home.HomePresenterImpl
import gr.fenvomex.cookiemon.mvp.view.home.HomeView
import gr.fenvomex.cookiemon.ui.activity.base.CookiemonMvpActivity
import gr.fenvomex.cookiemon.ui.activity.categories.CategoriesActivity
import org.json.JSONObject
import timber.log.Timber

internal class HomeActivity : CookiemonMvpActivity<HomePresenter>(), HomeView {

    private lateinit var binding: ActivityHomeCookiemonBinding
    private lateinit var homePresenter: HomePresenterImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With decor fitting turned off, content draws under the system bars, so the two inset
        // listeners below must supply the padding that keeps views clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        binding = ActivityHomeCookiemonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.homeLayout) { view, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Bottom padding is forced to 0 because the bottom edge is handled by the actions
            // layout's listener. Returning insets unconsumed lets that second listener receive
            // them as well.
            view.setPadding(statusBarInsets.left, statusBarInsets.top, statusBarInsets.right, 0)
            insets
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.homeActionsLayout) { view, insets ->
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the bottom padding changes, to the navigation bar height; the layout's own
            // left, top and right padding are kept.
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                navigationBarInsets.bottom
            )
            insets
        }


        // The presenter must exist before initLayout runs, since homePresenter is lateinit and
        // reading it earlier throws.
        initPresenter()
        initLayout()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel from the category screen, leaves this screen open so
        // the user returns here.
        if (resultCode == RESULT_OK) {
            if (requestCode == CategoriesActivity.FROM_SAVE_BUTTON_EXTRA)
                finish()
        }
    }

    override fun onBackPressed() {
        // When the host marks the screen as not closable, back presses are ignored, so the user
        // can leave only through one of the actions.
        if (HostAppData.isClosable)
            super.onBackPressed()
    }

    private fun initPresenter() {
        homePresenter = HomePresenterImpl(this, HomeInteractorImpl())
    }

    private fun initLayout() {

        supportActionBar?.hide()

        setupCloseButton()

        HostAppData.logo?.let {
            binding.homeLogoImageView.setImageResource(it)
        }

        // The reject-all text is read once so the same value decides the button's visibility and
        // sets its label. A null or empty entry hides the button.
        val rejectAllButtonText = CookiemonManager.resourcesMap["Mobile_button_reject_all"]

        binding.rejectAllButton.visibility =
            if (rejectAllButtonText.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.homeTitleTextView.text =
            CookiemonManager.resourcesMap["Mobile_first_screen_title"]
        binding.homeBodyTextView.text =
            CookiemonManager.resourcesMap["Mobile_first_screen_body"]
        binding.homeAcceptButton.text =
            CookiemonManager.resourcesMap["Mobile_button_accept_all"]
        binding.rejectAllButton.text = rejectAllButtonText
        binding.homeMoreButton.text =
            CookiemonManager.resourcesMap["Mobile_button_manage_options"]
        // If building the underlined text fails, the error is logged and the view keeps whatever
        // text the layout gave it.
        try {
            val privacyPolicyText =
                SpannableString(CookiemonManager.resourcesMap["Mobile_button_privacy_policy"])
            // The underline spans the whole string, from 0 to its length, so the text reads as a
            // link.
            privacyPolicyText.setSpan(UnderlineSpan(), 0, privacyPolicyText.length, 0)
            binding.homePrivacyPolicyTextView.text = privacyPolicyText
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }

        // HostAppData color fields are resource IDs, resolved here against this activity's context
        // and theme.
        binding.homeLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                HostAppData.backgroundColor
            )
        )

        binding.homeTitleTextView.setTextColor(
            ContextCompat.getColor(
                this,
                HostAppData.mainTextColor
            )
        )

        binding.homeBodyTextView.setTextColor(
            ContextCompat.getColor(
                this,
                HostAppData.mainTextColor
            )
        )

        binding.homeActionsLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )

        binding.homeAcceptButton.setTextColor(
            ContextCompat.getColor(
                this,
                HostAppData.acceptTextColor
            )
        )

        // Button fills are set as tint lists rather than plain colors, so the resource may define
        // per-state colors.
        binding.homeAcceptButton.backgroundTintList =
            ContextCompat.getColorStateList(this, HostAppData.acceptButtonColor)

        binding.homeMoreButton.setTextColor(
            ContextCompat.getColor(
                this,
                HostAppData.moreTextColor
            )
        )

        binding.homeMoreButton.backgroundTintList =
            ContextCompat.getColorStateList(this, HostAppData.moreButtonColor)

        binding.homeMoreButton.strokeColor =
            ContextCompat.getColorStateList(this, HostAppData.moreButtonStrokeColor)

        binding.rejectAllButton.setTextColor(
            ContextCompat.getColor(
                this,
                HostAppData.rejectAllTextColor
            )
        )

        binding.rejectAllButton.backgroundTintList =
            ContextCompat.getColorStateList(this, HostAppData.rejectAllButtonColor)

        binding.homePrivacyPolicyTextView.setTextColor(
            ContextCompat.getColor(
                this,
                HostAppData.mainTextColor
            )
        )

        // Any mode other than DARK or LIGHT leaves the image the layout already sets.
        when (HostAppData.atcomLogoMode) {
            CookiemonAtcomLogoMode.DARK -> {
                binding.homeAtcomLogoImageView.setImageResource(R.drawable.ic_atcom_logo)
            }
            CookiemonAtcomLogoMode.LIGHT -> {
                binding.homeAtcomLogoImageView.setImageResource(R.mipmap.ic_atcom_production_light)
            }
            else -> {}
        }

        // With no host font, every view keeps its layout typeface. Otherwise all six views get the
        // font, and then the title and privacy link are restyled bold on top of it.
        HostAppData.font?.let {
            binding.homeTitleTextView.typeface = it
            binding.homeBodyTextView.typeface = it
            binding.homeAcceptButton.typeface = it
            binding.rejectAllButton.typeface = it
            binding.homeMoreButton.typeface = it
            binding.homePrivacyPolicyTextView.typeface = it
            binding.homeTitleTextView.setTypeface(
                binding.homeTitleTextView.typeface,
                Typeface.BOLD
            )
            binding.homePrivacyPolicyTextView.setTypeface(
                binding.homePrivacyPolicyTextView.typeface,
                Typeface.BOLD
            )
        }

        binding.homeAcceptButton.setOnClickListener {
            onAcceptButtonClicked()
        }
        binding.rejectAllButton.setOnClickListener {
            onRejectAllButtonClicked()
        }
        binding.homeMoreButton.setOnClickListener {
            // The request code must match the check in onActivityResult.
            startActivityForResult(
                Intent(this, CategoriesActivity::class.java),
                CategoriesActivity.FROM_SAVE_BUTTON_EXTRA
            )
        }
        binding.homePrivacyPolicyTextView.setOnClickListener { openPrivacyPolicyUrl() }

    }

    /**
     * The close button ends the activity without making any choice; this is the only exit that
     * sets no vendor values.
     */
    private fun setupCloseButton() {

        if (HostAppData.isClosable) {

            binding.toolbar.toolbar.visibility = View.VISIBLE

            binding.toolbar.leftButtonImageView.setImageResource(
                R.drawable.ic_close_cookiemon
            )

            binding.toolbar.toolbarTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    HostAppData.mainTextColor
                )
            )

            binding.toolbar.toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    HostAppData.backgroundColor
                )
            )

            // The close icon is tinted with the main text color so it matches the toolbar title on
            // the host background.
            binding.toolbar.leftButtonImageView.setImageTintList(
                ContextCompat.getColorStateList(
                    this,
                    HostAppData.mainTextColor
                )
            )

            binding.toolbar.leftButtonImageView.setOnClickListener {
                finish()
            }

        } else {
            binding.toolbar.toolbar.visibility = View.GONE
        }

    }

    private fun onAcceptButtonClicked() {
        setAllTo(true)
    }

    private fun onRejectAllButtonClicked() {
        setAllTo(false)
    }

    /**
     * Only vendors in analytics or marketing categories are touched; vendors without a clientId
     * are neither mapped nor saved. Example: value true, an analytics category with clientIds "v1"
     * and "v2" plus a null one gives {v1=true, v2=true}. A clientId listed in two categories is
     * written twice with the same value.
     */
    private fun setAllTo(value: Boolean) {

        val vendorMap = HashMap<String, Boolean>()

        for (category in CookiemonManager.categoriesList) {

            if (category.isAnalytics || category.isMarketing) {

                category.vendors?.let {
                    for (vendorItem in it) {
                        vendorItem.clientId?.let { clientId ->
                            vendorMap[clientId] = value
                            CookiemonManager.sharedPreferencesProvider.setVendorIsCheckedToSharedPreferences(
                                vendorItem,
                                value
                            )
                        }
                    }
                }
            }
        }

        // Both the vendor map and the category JSON are built from the same value, so vendors and
        // their categories report the same choice.
        invokeHostAppOnFinish(vendorMap, createCategoryClientIdJson(value))
    }

    private fun openPrivacyPolicyUrl() {

        val url = CookiemonManager.resourcesMap["Mobile_button_privacy_policy_url"]
        // A host callback takes priority and always gets a non-null string, empty when the text
        // map has no URL. Without a callback, a browser view intent is tried instead.
        HostAppData.openPrivacyPolicyScreen?.let {
            it(url.orEmpty())
        } ?: run {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                startActivity(browserIntent)
            } catch (e: Exception) {
                val message = "Failed to open Privacy Policy Url($url) in browser.\n$e"
                Timber.e(message)
            }
        }
    }

    // Analytics and marketing categories follow the chosen value, as their vendors do; all others
    // are reported as wanted
    private fun createCategoryClientIdJson(value: Boolean): String {

        val categoriesJson = JSONObject()

        // Categories without a categoryClientId are left out. Example: value false, analytics "a",
        // marketing "m" and necessary "n" gives
        // {"a":{"wanted":false},"m":{"wanted":false},"n":{"wanted":true}}.
        for (category in CookiemonManager.categoriesList) {
            val wantedJson = JSONObject()
            wantedJson.put("wanted", value)
            if (category.isAnalytics || category.isMarketing) {
                wantedJson.put("wanted", value)
            } else {
                wantedJson.put("wanted", true)
            }
            category.categoryClientId?.let {
                categoriesJson.put(
                    it,
                    wantedJson
                )
            }
        }

        // The map is returned as a JSON string, which is the form invokeHostAppOnFinish receives
        // it in.
        return categoriesJson.toString()
    }

}
