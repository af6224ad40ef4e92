// Stand-in for santalu's maskara Mask, MaskStyle and MaskChangedListener (com.github.santalu:maskara is not served).
package com.santalu.maskara

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher

enum class MaskStyle { NORMAL }

/** value holds the pattern; each [character] in it takes one typed character, any other character is a literal. */
class Mask(val value: String, val character: Char = '_', val style: MaskStyle = MaskStyle.NORMAL) {

    internal val literals = value.filter { it != character }.toSet()

    /** The typed characters of text, without the mask's literals. */
    fun unmask(text: CharSequence) = text.filter { it !in literals }.toString()

    /** Lays raw into the pattern, dropping what does not fit; literals appear only before a typed character. */
    fun apply(raw: String): String {
        val out = StringBuilder()
        var next = 0
        for (c in value) {
            if (next >= raw.length) break
            out.append(if (c == character) raw[next++] else c)
        }
        return out.toString()
    }
}

/** A TextWatcher that keeps an EditText formatted by [mask] while typing and deleting. */
class MaskChangedListener(private val mask: Mask) : TextWatcher {
    private var selfChange = false
    private var literalDeletedAt = -1

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        val removed = s.subSequence(start, start + count)
        literalDeletedAt = if (!selfChange && after == 0 && removed.isNotEmpty() && removed.all { it in mask.literals }) start else -1
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (selfChange) return
        var text = s.toString()
        var cursor = Selection.getSelectionEnd(s).coerceIn(0, text.length)
        // Deleting a literal also deletes the typed character in front of it.
        val typedBefore = (0 until literalDeletedAt.coerceAtMost(text.length)).lastOrNull { text[it] !in mask.literals }
        if (typedBefore != null) {
            text = text.removeRange(typedBefore, typedBefore + 1)
            if (cursor > typedBefore) cursor--
        }
        val rawBeforeCursor = mask.unmask(text.substring(0, cursor)).length
        val formatted = mask.apply(mask.unmask(text))
        var newCursor = 0
        var seen = 0
        while (newCursor < formatted.length && seen < rawBeforeCursor) {
            if (formatted[newCursor++] !in mask.literals) seen++
        }
        if (formatted != s.toString()) {
            selfChange = true
            s.replace(0, s.length, formatted)
            selfChange = false
        }
        Selection.setSelection(s, newCursor.coerceAtMost(s.length))
    }
}
