/*
 * Shows a full-screen dialog fragment that lists labels and remarks in a RecyclerView, with a
 * search box that filters the list and a reset icon that clears the filter. newInstance packs the
 * title, data, remark and preselected index into arguments. onCreate reads them back, onCreateView
 * finds the views, and onViewCreated wires up the adapter and listeners. setListener supplies the
 * owning spinner and its click listener, which are read at tap time. A watcher from
 * addSearchListener is used only if it is set before onViewCreated runs. Tapping an item writes
 * the label and index back to the spinner, notifies the listener and dismisses the dialog.
 */
package com.sydavex

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class Dialog: DialogFragment() {
    /**
     * Stays null unless onCreate finds both data and title in the arguments; in that case
     * onViewCreated dismisses the dialog.
     */
    private var data: Array<String>? = null
    private var remark: Array<String>? = null
    private var title: String? = null
    /**
     * Passed to the adapter as the preselected index.
     */
    private var selected = 0
    private var adapter: Adapter? = null
    private var etSearch: EditText? = null
    private var recyclerView: RecyclerView? = null
    private var listener: BissSpinner.OnItemClickListener? = null
    /**
     * Spinner that receives the chosen label and index.
     */
    private var view: BissSpinner? = null
    private var reset: ImageView? = null
    private var root: View? = null
    private var card: CardView? = null
    private var watcher: TextWatcher? = null
    private var tvTitle: TextView? = null

    fun setListener(listener: BissSpinner.OnItemClickListener?, view: BissSpinner?){
        this.listener = listener
        this.view = view
    }

    fun addSearchListener(watcher: TextWatcher?){
        this.watcher = watcher
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        // Fields are filled only when data and title are both present; remark may still be null.
        if (arguments != null && requireArguments().getStringArray("data") != null && requireArguments().getString("title") != null) {
            data = requireArguments().getStringArray("data")
            remark = requireArguments().getStringArray("remark")
            title = requireArguments().getString("title")
            selected = requireArguments().getInt("selected")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.jrspinner_layout_dialog, container, false)
        etSearch = view.findViewById(R.id.search)
        recyclerView = view.findViewById(R.id.recyclerView)

        tvTitle = view.findViewById(R.id.title)

        reset = view.findViewById(R.id.reset)
        root = view.findViewById(R.id.root)
        card = view.findViewById(R.id.card)

        return view
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to the whole screen; the dialog and its window exist by
        // onStart.
        dialog?.let { it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no data there is nothing to list, so the dialog closes at once.
        if(data == null) dismiss()
        else {
            tvTitle!!.text = title
            adapter = Adapter(false, object: Adapter.Listener {
                override fun onClick(item: Pair<Int, Pair<String, String>>?, position: Int) {
                    // The label comes from item.second.first and the stored index from item.first,
                    // while the listener receives the adapter position.
                    this@Dialog.view?.setText(item!!.second.first)
                    this@Dialog.view?.setSelected(item!!.first)
                    listener?.onItemClick(position)
                    dismiss()
                }
            })

            recyclerView!!.layoutManager = LinearLayoutManager(context)
            // Fills the list with the preselected index before the adapter is attached to the
            // RecyclerView.
            adapter!!.update(data, remark, selected)
            recyclerView!!.adapter = adapter
            etSearch!!.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    // The reset icon is visible only while the search box holds text.
                    if (editable.toString().isNotEmpty()) reset!!.visibility = View.VISIBLE
                    else reset!!.visibility = View.GONE
                }

                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    // Re-filters on every change using the whole current query.
                    adapter!!.update(charSequence.toString())
                }
            })
            reset!!.setOnClickListener {
                // Restores the unfiltered list. Clearing the text then runs update with an empty
                // query and hides the icon through afterTextChanged.
                adapter!!.reset()
                etSearch!!.setText("")
            }
            // Added after the internal watcher, so the caller's watcher also sees every change,
            // after the list has been filtered.
            if(watcher != null) etSearch!!.addTextChangedListener(watcher)
            // Tapping outside the card closes the dialog.
            root!!.setOnClickListener { dismiss() }
            // Swallow clicks on the card so they don't reach the root and dismiss the dialog
            card!!.setOnClickListener {  }
        }
    }

    /**
     * The adapter exists only after onViewCreated has run with non-null data; before that there is
     * nothing to update. Any highlighted selection is cleared with -1.
     */
    fun updateItems(newItems: Array<String>?, newRemark: Array<String>?){
        adapter?.update(newItems, newRemark, -1)
    }

    companion object {
        /**
         * These keys must match the ones onCreate reads; a null data or title makes the dialog
         * dismiss itself.
         */
        fun newInstance(title: String?, data: Array<String>?, remark: Array<String>?, selected: Int): Dialog {
            val fragment = Dialog()
            val args = Bundle()
            args.putStringArray("data", data)
            args.putStringArray("remark", remark)
            args.putString("title", title)
            args.putInt("selected", selected)
            fragment.arguments = args
            return fragment
        }
    }
}
