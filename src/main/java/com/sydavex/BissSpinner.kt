/*
 * Turns a text field that cannot take focus into a spinner. A click builds a Dialog fragment from
 * the current items, remarks, title and selected index, and shows it through the hosting
 * FragmentActivity's fragment manager. Settings come from XML attributes in init and from the
 * setters. Setters that change appearance or data call the overridden postInvalidate, which
 * reapplies the tint to the expand icon. The multiple flag decides whether select, clear and
 * updateItems act on selected or on multipleSelected. The last dialog opened is kept in mydialog
 * so updateItems can push new data into it.
 */
package com.sydavex

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

@SuppressLint("AppCompatCustomView")
class BissSpinner: AppCompatEditText {
    /**
     * Called with an index after a pick in the dialog or a call to select.
     */
    fun interface OnItemClickListener { fun onItemClick(position: Int) }
    interface OnSelectMultipleListener { fun onMultipleSelected(selectedPosition: List<Int>) }

    /**
     * Labels shown in the field and passed to the dialog; remark goes to the dialog with them, and
     * the one-argument setItems reuses items for it.
     */
    private var items: Array<String>? = null
    private var remark: Array<String>? = null
    private var title: String = "Select"
    /**
     * Assigned only in performClick in single mode, so updateItems checks isInitialized before
     * using it.
     */
    private lateinit var mydialog: Dialog
    private var watcher: TextWatcher? = null
    private var expandDrawable: Drawable? = null
    private var expandTint: Int = 0

    private var multiple: Boolean = false
    private var multipleSelected: MutableList<Int> = mutableListOf()
    /**
     * -1 means nothing is selected; clear and updateItems reset it to that.
     */
    private var selected: Int = -1

    /**
     * Every constructor goes through init, so views created from XML and from code are set up the
     * same way.
     */
    constructor(context: Context?): super(context!!) { init(null) }
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) { init(attrs) }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) { init(attrs) }

    private fun init(attrs: AttributeSet?){
        isLongClickable = false
        // The field cannot take focus and serves only as a click target.
        isFocusable = false
        setSingleLine()

        // Default tint, replaced below by biss_icon_tint when that attribute is set in XML.
        expandTint = ContextCompat.getColor(context, R.color.sydavex_color_default)

        if (attrs != null) {
            val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.Sydavex)
            title = array.getString(R.styleable.Sydavex_biss_title) ?: "Select"

            expandTint = array.getColor(R.styleable.Sydavex_biss_icon_tint, expandTint)
            multiple = array.getBoolean(R.styleable.Sydavex_biss_multiple, false)
            // Recycled only after every attribute has been read.
            array.recycle()
        }

        expandDrawable = ContextCompat.getDrawable(context, R.drawable.sydavex_icon_expand)
        // SRC_IN keeps the icon's shape and fills it entirely with expandTint.
        expandDrawable!!.colorFilter = PorterDuffColorFilter(expandTint, PorterDuff.Mode.SRC_IN)

        setIcon()
    }

    private fun setIcon(){
        // Replaces only the right drawable and keeps the left, top and bottom drawables the field
        // already has.
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], expandDrawable, compoundDrawables[3])
    }

    fun setExpandTint(expandTint: Int){
        this.expandTint = expandTint
        // The new tint reaches the icon through the overridden postInvalidate, which rebuilds the
        // color filter.
        postInvalidate()
    }

    fun setItems(items: Array<String>?, remark: Array<String>?){
        this.items = items
        this.remark = remark
        this.postInvalidate()
    }

    fun setItems(items: Array<String>?){
        this.items = items
        // Remarks default to the labels themselves.
        this.remark = items
        this.postInvalidate()
    }

    fun setTitle(title: String){
        this.title = title
        this.postInvalidate()
    }

    fun setMultiple(multiple: Boolean){
        // Takes effect on the next performClick, select, clear or updateItems.
        this.multiple = multiple
    }

    private var onItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    private var onSelectMultipleListener: OnSelectMultipleListener? = null
    fun setOnSelectMultipleListener(onSelectMultipleListener: OnSelectMultipleListener?){
        this.onSelectMultipleListener = onSelectMultipleListener
    }

    override fun postInvalidate() {
        super.postInvalidate()
        // Runs after every setter that calls it, so the current expandTint is applied to the icon
        // here.
        expandDrawable!!.colorFilter = PorterDuffColorFilter(expandTint, PorterDuff.Mode.SRC_IN)
        setIcon()
    }

    fun setSelected(selected: Int) {
        // Dialog calls this with the tapped item's index, and the next performClick passes it to
        // the dialog as the preselected index.
        this.selected = selected
    }

    fun addSearchListener(watcher: TextWatcher?){
        this.watcher = watcher
    }

    /**
     * items must be set and position must be inside it. In single mode selected becomes position.
     * In multiple mode position is appended, so calling select(2) twice leaves [2, 2]. In both
     * modes the text shows the label at position and both listeners fire.
     */
    fun select(position: Int){
        if(!multiple){
            selected = position
            setText(items!![position])
        }else{
            multipleSelected.add(position)
            setText(items!![position])
        }

        onItemClickListener?.onItemClick(selected)
        onSelectMultipleListener?.onMultipleSelected(multipleSelected)
    }

    override fun performClick(): Boolean {
        if(!multiple){
            // A new dialog is built on each click with the current selected index; in multiple
            // mode no dialog opens and only the normal click handling runs.
            mydialog = Dialog.newInstance(title, items, remark, selected)
            if(watcher != null) mydialog.addSearchListener(watcher)
            mydialog.setListener(onItemClickListener, this)
            // Unwraps the view's context to reach the activity that owns the fragment manager.
            val fm = findActivity<FragmentActivity>(context).supportFragmentManager
            mydialog.show(fm, mydialog.tag)
        }
        return super.performClick()
    }

    fun clear(){
        // Only the state for the current mode is reset; the text is emptied in both modes.
        if(multiple) multipleSelected.clear()
        else selected = -1
        setText("")
    }

    fun setSelected(selected: MutableList<Int>?){
        multipleSelected.clear()
        // Copies the elements, so later changes to the caller's list do not affect
        // multipleSelected; the argument must not be null.
        multipleSelected.addAll(selected!!)
    }

    fun isHaveItems() = items != null && items!!.isNotEmpty()

    fun updateItems(newItems: Array<String>?, newRemark: Array<String>?){
        items = newItems
        remark = newRemark
        selected = -1
        // A new list is assigned rather than the old one cleared, so a list already handed to
        // onMultipleSelected keeps its contents.
        multipleSelected = mutableListOf()
        // The dialog only exists once the spinner has been opened
        if(!multiple && ::mydialog.isInitialized){
            mydialog.updateItems(items, remark)
        }
    }

    companion object {
        /**
         * Walks down ContextWrapper base contexts until it finds a FragmentActivity; for example,
         * a theme wrapper around the activity is unwrapped once. The cast to T is unchecked, so T
         * must match the actual activity type.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T: FragmentActivity> findActivity(context: Context?): T {
            if (context == null) throw IllegalArgumentException("Context cannot be null")
            return if (context is FragmentActivity) context as T
            else {
                val baseContext = (context as ContextWrapper).baseContext
                    ?: throw IllegalStateException("Activity was not found as base context of view!")
                findActivity(baseContext)
            }
        }
    }

    /**
     * Returning false turns off text suggestions for the field.
     */
    override fun isSuggestionsEnabled(): Boolean {
        return false
    }
}
