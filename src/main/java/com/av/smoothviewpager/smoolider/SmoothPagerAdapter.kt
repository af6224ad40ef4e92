/*
 * Builds ViewPager pages from a PageModel list: setPages stores the list and refreshes, and
 * instantiateItem inflates one card per position, filling chip text and image and wiring clicks to
 * the setOnItemSelected callback. Each page's root view doubles as its key object, which
 * isViewFromObject and destroyItem rely on.
 */
package com.av.smoothviewpager.smoolider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.av.smoothviewpager.databinding.SmooliderItemViewBinding
import com.av.smoothviewpager.utils.decodeSampledBitmapFromResource
import com.bumptech.glide.Glide

class SmoothPagerAdapter(private val mContext: Context) : PagerAdapter() {

    /**
     * Called with the tapped page's model; while null, clicks do nothing.
     */
    private var onItemSelected: ((PageModel?) -> Unit)? = null

    private var feedItemList: MutableList<PageModel>? = null

    /**
     * A null list yields zero pages, so the pager has no positions to instantiate.
     */
    override fun getCount(): Int = feedItemList?.size ?: 0

    override fun isViewFromObject(view: View, itemObject: Any): Boolean {
        return view == itemObject
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val feedItem = feedItemList?.get(position)
        val binding = SmooliderItemViewBinding.inflate(LayoutInflater.from(mContext), container, false)
        // Null or empty chip text hides the chip instead of showing a blank one.
        binding.detailsChipTextView.visibility =
            if (feedItem?.descriptionChipText.isNullOrEmpty()) View.GONE else View.VISIBLE
        feedItem?.descriptionChipText?.let {
            binding.detailsChipTextView.text = it
        }
        feedItem?.imageResource?.let {
            val bitmap = decodeSampledBitmapFromResource(
                mContext,
                it,
                800,
                650
            )
            binding.cardImageView.setImageBitmap(bitmap)
        }
        // When both image sources are set, the bitmap is shown first and then replaced by Glide's
        // URL load into the same view.
        feedItem?.imageUrl?.let {
            Glide.with(mContext)
                .load(it)
                .into(binding.cardImageView)
        }

        binding.root.setOnClickListener {
            onItemSelected?.invoke(feedItem)
        }

        container.addView(binding.root)
        return binding.root
    }

    // Forces every page to be recreated on notifyDataSetChanged.
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The cast holds because instantiateItem returns the root view as the key.
        container.removeView(item as View)
    }

    fun setPages(feedItemList: MutableList<PageModel>?) {
        this.feedItemList = feedItemList
        notifyDataSetChanged()
    }

    fun setOnItemSelected(onItemSelected: ((PageModel?) -> Unit)?) {
        this.onItemSelected = onItemSelected
    }
}
