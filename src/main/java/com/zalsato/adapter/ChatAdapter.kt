/*
 * Shows each ChatMenu's chat_tv text as a button. A tap passes the tapped view and that text to
 * the registered listener, then rebinds every row.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.utils.ChatMenu
import com.google.android.material.button.MaterialButton
import java.util.ArrayList

class ChatAdapter(private val context: Context, private val chatMenus: ArrayList<ChatMenu>) : RecyclerView.Adapter<ChatAdapter.ChatHolder>() {

    interface OnTxtClickListener {
        fun onItemClicked(view: View, text:String)
    }

    /**
     * Each ChatAdapter instance holds its own listener, and the latest setter call replaces it
     * for that instance.
     */
    private var mListener: OnTxtClickListener? = null

    fun setOnTextClickListener(listener: OnTxtClickListener) {
        this.mListener = listener
    }

    /**
     * Returning the position gives each row its own view type, so holders are not reused across
     * positions. Views are inflated with the adapter's context rather than the parent's.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ChatHolder(v: View) : RecyclerView.ViewHolder(v) {
        var textView: MaterialButton = v.findViewById(R.id.cek_chat)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_chat, parent, false)
        return ChatHolder(view)
    }

    override fun onBindViewHolder(holder: ChatHolder, position: Int) {
        val chatMenu = chatMenus[position]
        holder.textView.text = chatMenu.chat_tv
        // A listener must be registered before any tap, because it is unwrapped with !!.
        // notifyDataSetChanged runs only after the callback returns.
        holder.textView.setOnClickListener { v ->
            mListener!!.onItemClicked(v, chatMenu.chat_tv)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = chatMenus.size
}
