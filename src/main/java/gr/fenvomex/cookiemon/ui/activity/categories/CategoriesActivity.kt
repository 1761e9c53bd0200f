/*
 * Shows the consent categories in a list styled with the host app's colors, texts and font, lets
 * the user toggle categories, and opens a vendor details screen on tap. Switch toggles go to the
 * presenter, taps start DetailsActivity for a result, and the list is reloaded from
 * CookiemonManager.categoriesList when that screen returns OK. Saving persists each analytics or
 * marketing vendor's checked state, builds a per-category JSON, and passes both to the host app
 * through the base activity.
 */
package gr.fenvomex.cookiemon.ui.activity.categories

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import gr.fenvomex.cookiemon.common.CookiemonManager
import gr.fenvomex.cookiemon.common.HostAppData
import gr.fenvomex.cookiemon.databinding.ActivityCategoriesCookiemonBinding
import gr.fenvomex.cookiemon.mvp.interactor.categories.CategoriesInteractorImpl
import gr.fenvomex.cookiemon.mvp.presenter.categories.CategoriesPresenter
import gr.fenvomex.cookiemon.mvp.presenter.categories.CategoriesPresenterImpl
import gr.fenvomex.cookiemon.mvp.view.categories.CategoriesView
import gr.fenvomex.cookiemon.ui.activity.base.CookiemonMvpActivity
import gr.fenvomex.cookiemon.ui.activity.details.DetailsActivity
import gr.fenvomex.cookiemon.ui.adapter.CategoriesRecyclerViewAdapter
import org.json.JSONObject

internal class CategoriesActivity : CookiemonMvpActivity<CategoriesPresenter>(), CategoriesView {

    private lateinit var binding: ActivityCategoriesCookiemonBinding
    private lateinit var categoriesPresenter: CategoriesPresenterImpl
    private lateinit var categoriesRecyclerViewAdapter: CategoriesRecyclerViewAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityCategoriesCookiemonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root layout by the system bar insets so content drawn edge to edge is not
        // hidden under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.categoriesLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // The presenter is created before the layout because the adapter's switch callback calls
        // it.
        initPresenter()
        initLayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a return from the details screen with RESULT_OK refreshes the list, re-feeding the
        // adapter the shared CookiemonManager.categoriesList so changes made there show up.
        if (resultCode == RESULT_OK && requestCode == FROM_CATEGORIES_EXTRA)
            categoriesRecyclerViewAdapter.setCategories(CookiemonManager.categoriesList)
    }

    private fun initPresenter () {

        categoriesPresenter = CategoriesPresenterImpl(this, CategoriesInteractorImpl())

    }
    private fun initLayout () {

        supportActionBar?.hide()
        // Texts come from the resources map; a missing key yields null and leaves the view empty.
        binding.toolbar.toolbarTextView.text = CookiemonManager.resourcesMap["Mobile_second_screen_title"]
        binding.categoriesSaveButton.text = CookiemonManager.resourcesMap["Mobile_second_screen_save_button"]

        // The HostAppData colors are resource ids, resolved here against this activity's context.
        binding.categoriesLayout.setBackgroundColor(ContextCompat.getColor(this, HostAppData.backgroundColor))
        binding.toolbar.toolbarTextView.setTextColor(ContextCompat.getColor(this, HostAppData.mainTextColor))
        binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, HostAppData.backgroundColor))
        binding.toolbar.leftButtonImageView.imageTintList = ContextCompat.getColorStateList(this, HostAppData.mainTextColor)
        binding.categoriesActionsLayout.setBackgroundColor(ContextCompat.getColor(this, HostAppData.backgroundColor))
        binding.categoriesSaveButton.setTextColor(ContextCompat.getColor(this, HostAppData.acceptTextColor))
        binding.categoriesSaveButton.backgroundTintList = ContextCompat.getColorStateList(this, HostAppData.acceptButtonColor)

        // The font is optional; without it the default typefaces stay.
        HostAppData.font?.let {
            binding.toolbar.toolbarTextView.typeface = it
            binding.categoriesSaveButton.typeface = it
        }


        setRecyclerViewAdapter()

        binding.toolbar.leftButtonImageView.setOnClickListener {
            // Back closes the screen without saving or invoking the host callback.
            finish()
        }

        binding.categoriesSaveButton.setOnClickListener {
            onSaveButtonClicked()
        }

    }

    private fun setRecyclerViewAdapter() {

        categoriesRecyclerViewAdapter = CategoriesRecyclerViewAdapter (
            onCategorySwitchChanged = { position, isChecked ->
                categoriesPresenter.onCategorySwitchChanged(position, isChecked)
            },
            onCategoryItemClicked = { position ->
                onCategoryItemClicked(position)
            }
        )
        binding.categoriesRecyclerView.adapter = categoriesRecyclerViewAdapter
        binding.categoriesRecyclerView.layoutManager = LinearLayoutManager(this)
        categoriesRecyclerViewAdapter.setCategories(CookiemonManager.categoriesList)


    }


    private fun onCategoryItemClicked(position: Int) {
        val intent = Intent (this, DetailsActivity::class.java)
        // Passes the tapped category's list index; FROM_CATEGORIES_EXTRA is the request code that
        // onActivityResult checks.
        intent.putExtra(TO_DETAILS_EXTRA, position)
        startActivityForResult(intent, FROM_CATEGORIES_EXTRA)
    }

    private fun onSaveButtonClicked() {
        // Only analytics or marketing categories contribute vendors, and vendors without a
        // clientId are left out of both the map and preferences; a clientId shared by two vendors
        // keeps the last one's value.
        val vendorsMap = hashMapOf<String, Boolean>()
        CookiemonManager.categoriesList.forEach { category ->
            if (category.isAnalytics || category.isMarketing)
                category.vendors?.forEach { vendor ->
                    vendor.clientId?.let { clientId ->
                        vendorsMap[clientId] = vendor.isChecked
                        CookiemonManager.sharedPreferencesProvider.setVendorIsCheckedToSharedPreferences(vendor, vendor.isChecked)
                    }
                }
        }

        val categoriesJsonString = createCategoryClientIdJson()

        // RESULT_OK with no data is set before finishing, so whatever started this activity sees
        // success.
        setResult(RESULT_OK, null)
        invokeHostAppOnFinish(vendorsMap, categoriesJsonString)
    }

    /**
     * Example output: {"c1":{"wanted":false},"c2":{"wanted":true}}. An analytics or marketing
     * category is wanted only if one of its vendors has a clientId and is checked. Every other
     * category is always wanted.
     */
    private fun createCategoryClientIdJson(): String {
        val json = JSONObject()

        CookiemonManager.categoriesList.forEach { category ->
            // Create a JSON object for each category
            val categoryJson = JSONObject()
            if (category.isAnalytics || category.isMarketing) {
                // Example: vendors (clientId a, unchecked) and (clientId null, checked) give
                // false; a null vendors list also gives false.
                categoryJson.put("wanted", category.vendors?.any { it.clientId != null && it.isChecked } ?: false)
            } else {
                categoryJson.put("wanted", true)
            }
            // A category with a null categoryClientId is left out, since return@forEach skips just
            // that category; a repeated id overwrites the earlier entry.
            json.put(category.categoryClientId ?: return@forEach, categoryJson)
        }
        return json.toString()
    }

    companion object {
        const val TO_DETAILS_EXTRA = "to_details_extra"
        const val FROM_CATEGORIES_EXTRA = 1
        const val FROM_SAVE_BUTTON_EXTRA = 2
    }
}
