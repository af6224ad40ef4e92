/*
 * Lists Info entries, each drawn either as a tappable banner image or as a tag and text.
 * Backgrounds alternate between two drawables. The adapter holds a mutable list that it can empty
 * or swap. The click listener sits in the companion object and is shared by all instances.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.databinding.AdapterInfoBinding
import com.zalsato.utils.Info

class InfoAdapter(
    private val context: Context,
    private var info: MutableList<Info>
) : RecyclerView.Adapter<InfoAdapter.InfoHolder>() {
    fun setOnRecycleClickListener(listener: OnRecycleClickListener?) {
        mListener = listener
    }

    interface OnRecycleClickListener {
        fun onItemClicked(info: Info?)
    }

    fun clearData() {
        info.clear() // clear list
        notifyDataSetChanged() // let your adapter know about the changes and reload view.
    }

    /**
     * The current list is emptied in place before the reference moves to newInfo, so anyone still
     * holding the old list sees it empty.
     */
    fun insertData(newInfo: MutableList<Info>) {
        info.clear() // clear list
        info = newInfo
        notifyDataSetChanged() // let your adapter know about the changes and reload view.
    }

    class InfoHolder(private val binding: AdapterInfoBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(info: Info, mListener: OnRecycleClickListener?, context: Context, id: Int) {
            // Even positions get the cyan drawable and odd ones the lime; for example, position 3
            // gives 3 % 2 = 1, the lime one.
            binding.historyReview.setBackgroundResource(backgroundColors[id % 2])
            binding.infoTag.text = info.info_tag
            binding.infoTag.visibility = if (info.info_tag.isEmpty()) View.GONE else View.VISIBLE
            binding.infoTv.text = info.info_tv
            val imageUrl = info.info_banner
            // With a banner URL, the text is hidden and the tag keeps the visibility set above.
            // Without one, the tag and text are both made visible, even when the tag is empty.
            if (imageUrl.isNotEmpty()) {
                binding.infoBanner.visibility = View.VISIBLE
                binding.infoTv.visibility = View.GONE
                GlideApp.with(context).load(imageUrl).fitCenter().into(binding.infoBanner)
            } else {
                binding.infoBanner.visibility = View.GONE
                binding.infoTag.visibility = View.VISIBLE
                binding.infoTv.visibility = View.VISIBLE
            }
            // Only the banner is clickable, and it is visible only when a URL exists; a tap throws
            // if no listener was set.
            binding.infoBanner.setOnClickListener { mListener!!.onItemClicked(info) }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoHolder {
        val binding = AdapterInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InfoHolder(binding)
    }

    override fun onBindViewHolder(holder: InfoHolder, position: Int) {
        holder.bind(info[position], mListener, context, position)
    }

    override fun getItemCount(): Int {
        return info.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position is its own view type, so holders are not shared between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    companion object {
        private var mListener: OnRecycleClickListener? = null

        private val backgroundColors = intArrayOf(
                R.drawable.rounded_cyan_gradient_bg,
                R.drawable.rounded_lime_gradient_bg
        )

    }
}
