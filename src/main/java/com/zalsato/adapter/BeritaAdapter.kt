/*
 * Binds a mutable list of Berita entries to RecyclerView rows that alternate two rounded
 * backgrounds and show a date, text and a preview of the first web link in the text. Each holder
 * first tries to load that link as an image through Glide. If that fails, it hands the link to one
 * of three preview views, chosen by keywords. Delete taps go to one listener kept in the companion
 * object, and deleteData removes the entry and notifies the adapter.
 */
package com.zalsato.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalsato.R
import com.zalsato.databinding.AdapterBeritaBinding
import com.zalsato.utils.Berita
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.talvorio.xmppsdk.utils.AppLog

import io.github.ponnamkarthik.richlinkpreview.ViewListener

import java.util.Locale

class BeritaAdapter(
    private val context: Context,
    private val berita: MutableList<Berita>,
) : RecyclerView.Adapter<BeritaAdapter.BeritaHolder>() {

    /**
     * The listener is stored statically, so all adapter instances share it and the last call wins.
     */
    fun setOnDelClickListener(listener: OnDelClickListener?) {
        mListener = listener
    }

    /**
     * position must be a valid index into berita, or removeAt throws.
     */
    fun deleteData(position: Int) {
        berita.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = berita.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BeritaHolder {
        val binding = AdapterBeritaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BeritaHolder(binding)
    }

    override fun onBindViewHolder(holder: BeritaHolder, position: Int) {
        holder.bind(berita[position], mListener, context, position)
    }

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Every position is its own view type, so holders are only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int = position

    class BeritaHolder(
        private val binding: AdapterBeritaBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(berita: Berita, mListener: OnDelClickListener?, context: Context, id: Int) {
            // Even positions get the cyan background and odd ones the lime background; for
            // example, position 3 gives 3 % 2 = 1, which is lime.
            val bgCode = backgroundColors[id % 2]
            binding.historyReview.setBackgroundResource(bgCode)

            var info = berita.info_tv
            // Turns literal backslash-n sequences in info_tv into real line breaks before the text
            // is shown and searched for links.
            val tulis = info.replace("\\n", "\n")
            binding.beritaTgl.text = berita.info_tgl
            // The listener receives the item and its current adapter position.
            binding.beritaDel.setOnClickListener {
                // The position is read at tap time rather than taken from id, so it follows later
                // insertions and removals. NO_POSITION means the holder is no longer bound, and
                // the tap is ignored.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    // A listener must be set before a delete tap, or the non-null assertion
                    // throws.
                    mListener!!.onDelClicked(berita, pos)
                }
            }

            val links = extractLinks(tulis)
            val fbList = ArrayList<String>()
            val teleList = ArrayList<String>()
            fbList.add("youtube")
            fbList.add("facebook")
            teleList.add("telegram")
            teleList.add("t.me")

            if (links.isNotEmpty()) {
                var link = links[0] // Get the first link
                AppLog.d(link)
                if (!link.startsWith("http")) {
                    link = "https://$link"
                }

                // Every occurrence of the first link is removed from the text, and the text view
                // is hidden if nothing is left.
                val cleanedText = tulis.replace(links[0], "")
                if (cleanedText.isNotEmpty()) {
                    binding.beritaTv.text = cleanedText
                } else {
                    binding.beritaTv.visibility = View.GONE
                }
                // This read-only copy is what the anonymous Glide target captures, since link is a
                // var.
                val finalLink = link

                // Glide first tries to load the link as a bitmap, and on success the image is
                // shown in linkImg.
                GlideApp.with(context)
                    .asBitmap()
                    .load(link)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            binding.linkImg.visibility = View.VISIBLE
                            binding.linkImg.setImageBitmap(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // If the link is not a loadable image, keyword matching picks the
                            // preview view: youtube or facebook go to linkViewFb, telegram or t.me
                            // go to linkViewTele, and anything else goes to linkView.
                            if (containsKeyword(finalLink, fbList)) {
                                binding.linkViewFb.setLink(finalLink, object : ViewListener {
                                    override fun onSuccess(status: Boolean) {}
                                    override fun onError(e: Exception) {}
                                })
                            } else if (containsKeyword(finalLink, teleList)) {
                                binding.linkViewTele.setLink(finalLink, object : ViewListener {
                                    override fun onSuccess(status: Boolean) {}
                                    override fun onError(e: Exception) {}
                                })
                            } else {
                                binding.linkView.setLink(finalLink, object : ViewListener {
                                    override fun onSuccess(status: Boolean) {}
                                    override fun onError(e: Exception) {}
                                })
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // Clear resources if needed
                        }
                    })
            } else {
                // With no link found, the whole text is shown unchanged.
                binding.beritaTv.text = tulis
            }
        }

        /**
         * Collects, in order of appearance, every WEB_URL match longer than 8 characters; shorter
         * matches are dropped.
         */
        private fun extractLinks(text: String): List<String> {
            val links = mutableListOf<String>()
            val m = Patterns.WEB_URL.matcher(text)
            while (m.find()) {
                val url = m.group()
                if (url.length > 8) {
                    links.add(url)
                }
            }
            return links
        }

        private fun containsKeyword(line: String, items: ArrayList<String>): Boolean {
            for (item in items) {
                // The test is a case-insensitive substring check that upper-cases with
                // Locale.ROOT, so the result does not depend on the device locale. Empty keywords
                // are skipped, and the first hit returns true.
                if (item.isNotEmpty() && line.uppercase(Locale.ROOT).contains(item.uppercase(Locale.ROOT))) {
                    AppLog.d("$line\n$item")
                    return true
                }
            }
            return false
        }
    }

    interface OnDelClickListener {
        fun onDelClicked(berita: Berita, position: Int)
    }

    companion object {
        private var mListener: OnDelClickListener? = null

        /**
         * These two entries are indexed by id % 2 in bind.
         */
        private val backgroundColors = intArrayOf(
            R.drawable.rounded_cyan_bg,
            R.drawable.rounded_lime_bg
        )
    }
}
