/*
 * Lists the vendors of one consent category, each row with name, description, link icon, switch,
 * always-on label and a decorator view. setCategory must run before the first bind. It stores the
 * category, whose flags decide for every row which views show, and copies its vendors into the
 * adapter's list. Each bind attaches listeners, fills texts, colours and font, applies the
 * category rules, then restyles the switch. Taps and switch changes are reported with the
 * VendorItem itself rather than a position.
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
import gr.fenvomex.cookiemon.databinding.RowVendorCookiemonBinding
import gr.fenvomex.cookiemon.models.parsers.response.ScopeItem
import gr.fenvomex.cookiemon.models.parsers.response.VendorItem

internal class DetailsVendorsRecyclerViewAdapter(
    private val onVendorLinkItemClicked: (VendorItem) -> Unit,
    private val onVendorSwitchChanged: (VendorItem, Boolean) -> Unit
) : RecyclerView.Adapter<DetailsVendorsRecyclerViewAdapter.VendorViewHolder>() {

    private var vendorsList: ArrayList<VendorItem> = ArrayList()
    /**
     * Any bind before setCategory throws UninitializedPropertyAccessException; this one category
     * governs every row.
     */
    private lateinit var category: ScopeItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorViewHolder {
        val binding = RowVendorCookiemonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VendorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VendorViewHolder, position: Int) {
        val item = vendorsList[position]
        // The switch listener set here has no isPressed check. The isChecked assignments that
        // follow, here and in setVendorItemsVisibility, call onVendorSwitchChanged whenever they
        // change a recycled switch's state.
        holder.bind(item, onVendorLinkItemClicked, onVendorSwitchChanged)
        holder.vendorSwitch.isChecked = item.isChecked
        holder.vendorNameText.text = item.name
        holder.vendorDescription.text = item.description
        holder.vendorAlwaysEnabledText.text = CookiemonManager.resourcesMap["Mobile_always_on_title"]
        holder.vendorNameText.setTextColor(getColor(holder.binding.root.context, HostAppData.mainTextColor))
        holder.vendorDescription.setTextColor(getColor(holder.binding.root.context, HostAppData.mainTextColor))
        holder.vendorAlwaysEnabledText.setTextColor(getColor(holder.binding.root.context, HostAppData.mainTextColor))
        holder.vendorLinkImage.imageTintList = getColorStateList(holder.binding.root.context, HostAppData.mainTextColor)
        HostAppData.font?.apply {
            holder.vendorNameText.typeface = this
            holder.vendorDescription.typeface = this
            holder.vendorAlwaysEnabledText.typeface = this
            holder.vendorNameText.setTypeface(holder.vendorNameText.typeface, Typeface.BOLD)
        }

        // Runs after isChecked is set so a necessary category can force it on.
        setVendorItemsVisibility(holder)

        // Styled from the final checked state, after the category rules may have changed it.
        setSwitchStyle(
            holder.vendorSwitch.context,
            holder.vendorSwitch,
            holder.vendorSwitch.isChecked
        )
    }

    override fun getItemCount(): Int {
        return vendorsList.size
    }

    /**
     * The category is replaced even when its vendors are null. In that case the old vendor rows
     * stay and nothing is rebound, so the new flags apply only once rows bind again.
     */
    fun setCategory(category: ScopeItem) {
        this.category = category
        category.vendors?.apply {
            vendorsList.clear()
            vendorsList.addAll(this)
            notifyDataSetChanged()
        }
    }

    private fun setVendorItemsVisibility(
        holder: VendorViewHolder
    ) {
        // Only the category's flags matter here, so all rows look alike apart from their texts.
        // The first matching flag wins, in the order necessary, analytics, marketing, functional.
        if (category.isNecessary) {
            holder.vendorLinkImage.visibility = View.GONE
            holder.vendorAlwaysEnabledText.visibility = View.GONE
            holder.vendorDescription.visibility = View.VISIBLE
            holder.vendorSwitch.visibility = View.GONE
            // Necessary vendors are checked and disabled but hidden, while the description stays
            // visible.
            holder.vendorSwitch.isChecked = true
            holder.vendorSwitch.isEnabled = false
            holder.vendorDecorator.visibility = View.GONE
        } else if (category.isAnalytics) {
            // Analytics and marketing rows show only the name and the link icon.
            holder.vendorLinkImage.visibility = View.VISIBLE
            holder.vendorAlwaysEnabledText.visibility = View.GONE
            holder.vendorDescription.visibility = View.GONE
            holder.vendorSwitch.visibility = View.GONE
            holder.vendorDecorator.visibility = View.GONE
        } else if (category.isMarketing) {
            holder.vendorLinkImage.visibility = View.VISIBLE
            holder.vendorAlwaysEnabledText.visibility = View.GONE
            holder.vendorDescription.visibility = View.GONE
            holder.vendorSwitch.visibility = View.GONE
            holder.vendorDecorator.visibility = View.GONE
        } else if (category.isFunctional) {
            // Functional rows show the description with the decorator view; no branch makes the
            // switch visible.
            holder.vendorLinkImage.visibility = View.GONE
            holder.vendorAlwaysEnabledText.visibility = View.GONE
            holder.vendorDescription.visibility = View.VISIBLE
            holder.vendorSwitch.visibility = View.GONE
            holder.vendorDecorator.visibility = View.VISIBLE
        }
    }

    /**
     * Holds the row's views taken from the binding so binding code reaches them directly.
     */
    class VendorViewHolder(val binding: RowVendorCookiemonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val vendorNameText: AppCompatTextView = binding.detailsVendorNameTextView
        val vendorLinkImage: AppCompatImageView = binding.detailsLinkImage
        val vendorAlwaysEnabledText: AppCompatTextView = binding.detailsVendorAlwaysEnabledTextView
        val vendorSwitch: SwitchMaterial = binding.vendorSwitch
        val vendorDescription: AppCompatTextView = binding.detailsVendorDescription
        val vendorDecorator: View = binding.detailsVendorDecorator

        fun bind(
            vendor: VendorItem,
            onVendorLinkItemClicked: (VendorItem) -> Unit,
            onVendorSwitchChanged: (VendorItem, Boolean) -> Unit
        ) {
            // The name and the link icon both fire the same vendor callback, even in rows where
            // the icon is hidden.
            vendorNameText.setOnClickListener {
                onVendorLinkItemClicked(vendor)
            }

            vendorLinkImage.setOnClickListener {
                onVendorLinkItemClicked(vendor)
            }

            // Restyles before reporting, so the switch look matches the state passed to
            // onVendorSwitchChanged.
            vendorSwitch.setOnCheckedChangeListener { _, isChecked ->
                setSwitchStyle(vendorSwitch.context, vendorSwitch, isChecked)
                onVendorSwitchChanged(vendor, isChecked)
            }
        }
    }

}
