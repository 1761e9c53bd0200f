/*
 * Shows consent categories as rows with a name, short description, switch, info icon and always-on
 * label. setCategories copies the list and rebinds all rows. Each bind first wires listeners, then
 * fills texts, colours and font from HostAppData and CookiemonManager. It then picks the visible
 * controls from the category's flags and restyles the switch last. Toggles and row taps reach the
 * owner only as list positions, so the owner must map positions to its own categories.
 */
package gr.fenvomex.cookiemon.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getColorStateList
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import gr.fenvomex.cookiemon.common.CookiemonManager
import gr.fenvomex.cookiemon.common.HostAppData
import gr.fenvomex.cookiemon.common.setSwitchStyle
import gr.fenvomex.cookiemon.databinding.RowCategoryCookiemonBinding
import gr.fenvomex.cookiemon.models.parsers.response.ScopeItem

/**
 * Both callbacks receive the position captured when the row was last bound; the switch callback
 * also gets the new checked state.
 */
internal class CategoriesRecyclerViewAdapter(
    private val onCategorySwitchChanged: (Int, Boolean) -> Unit,
    private val onCategoryItemClicked: (Int) -> Unit
) : RecyclerView.Adapter<CategoriesRecyclerViewAdapter.CategoryViewHolder>() {

    private var categoriesList: ArrayList<ScopeItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = RowCategoryCookiemonBinding.inflate(
            LayoutInflater.from(parent.context),
                parent,
            false
        )
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = categoriesList[position]
        // Listeners are replaced on every bind so a recycled holder reports its current position;
        // the isChecked assignment that follows does not reach onCategorySwitchChanged.
        holder.bind(position, onCategorySwitchChanged, onCategoryItemClicked)
        holder.categorySwitch.isChecked = item.scopeIsChecked()
        holder.categoryInfo.imageTintList = getColorStateList(holder.binding.root.context, HostAppData.mainTextColor)
        holder.name.text = item.name
        holder.name.setTextColor(getColor(holder.binding.root.context, HostAppData.mainTextColor))
        holder.shortDescription.text = item.shortDescription
        holder.shortDescription.setTextColor(getColor(holder.binding.root.context, HostAppData.mainTextColor))
        // A key missing from resourcesMap gives null, which TextView shows as empty text.
        holder.categoryAlwaysEnabled.text = CookiemonManager.resourcesMap["Mobile_always_on_title"]
        holder.categoryAlwaysEnabled.setTextColor(getColor(holder.binding.root.context, HostAppData.mainTextColor))
        HostAppData.font?.apply {
            holder.name.typeface = this
            holder.shortDescription.typeface = this
            holder.categoryAlwaysEnabled.typeface = this
            // The host font is applied first, then a bold face is derived from it for the name
            // only.
            holder.name.setTypeface(holder.name.typeface, Typeface.BOLD)
        }

        // Must run after isChecked is set above, because necessary categories override it to
        // checked and disabled.
        setCategoryItemsVisibility(holder, item)

        // Styled from the switch's final state, so a necessary category looks on even if
        // scopeIsChecked() returned false.
        setSwitchStyle(
            holder.categorySwitch.context,
            holder.categorySwitch,
            holder.categorySwitch.isChecked
        )
    }

    override fun getItemCount(): Int {
        return categoriesList.size
    }

    /**
     * Refills the adapter-owned list rather than keeping the caller's list, then rebinds every
     * row; an empty input leaves no rows.
     */
    fun setCategories(categories: ArrayList<ScopeItem>) {
        categoriesList.clear()
        categoriesList.addAll(categories)
        notifyDataSetChanged()
    }

    /**
     * Flags are tested in order, so a category with several flags follows the first match:
     * necessary, analytics, marketing, then functional.
     */
    private fun setCategoryItemsVisibility(
        holder: CategoryViewHolder,
        category: ScopeItem
    ) {
        if (category.isNecessary) {
            holder.categoryAlwaysEnabled.visibility = View.VISIBLE
            holder.categoryInfo.visibility = View.GONE
            holder.categorySwitch.visibility = View.VISIBLE
            holder.categorySwitch.isChecked = true
            holder.categorySwitch.isEnabled = false
        } else if (category.isAnalytics) {
            holder.categoryAlwaysEnabled.visibility = View.GONE
            holder.categoryInfo.visibility = View.GONE
            holder.categorySwitch.visibility = View.VISIBLE
            // Re-enables the switch, since a recycled holder may last have shown a necessary
            // category.
            holder.categorySwitch.isEnabled = true
        } else if (category.isMarketing) {
            holder.categoryAlwaysEnabled.visibility = View.GONE
            holder.categoryInfo.visibility = View.GONE
            holder.categorySwitch.visibility = View.VISIBLE
            holder.categorySwitch.isEnabled = true
        } else if (category.isFunctional) {
            holder.categoryAlwaysEnabled.visibility = View.GONE
            holder.categoryInfo.visibility = View.VISIBLE
            // Functional categories show the info icon instead of a switch; their row tap still
            // reports through onCategoryItemClicked.
            holder.categorySwitch.visibility = View.GONE
        }
    }

    class CategoryViewHolder(val binding: RowCategoryCookiemonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val name: AppCompatTextView = binding.categoryNameTextView
        val shortDescription: AppCompatTextView = binding.categoryShortDescriptionTextView
        val categorySwitch: SwitchMaterial = binding.categorySwitch
        val categoryInfo: AppCompatImageView = binding.categoryInfoImage
        val categoryAlwaysEnabled: AppCompatTextView = binding.categoryAlwaysEnabledTextView

        fun bind(
            position: Int,
            onCategorySwitchChanged: (Int, Boolean) -> Unit,
            onCategoryItemClicked: (Int) -> Unit
        ) {
            categorySwitch.setOnCheckedChangeListener { _, isChecked ->
                // React only to user toggles, not to programmatic isChecked updates
                if (categorySwitch.isPressed) {
                    setSwitchStyle(categorySwitch.context, categorySwitch, isChecked)
                    // Restyle at once so the look follows the toggle, then report the position
                    // given at bind time.
                    onCategorySwitchChanged(position, isChecked)
                }
            }

            binding.root.setOnClickListener {
                onCategoryItemClicked(position)
            }
        }
    }
}
