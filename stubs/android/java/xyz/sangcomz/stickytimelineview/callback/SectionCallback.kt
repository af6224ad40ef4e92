// Stand-in for StickyTimelineView's SectionCallback (xyz.sangcomz:StickyTimeLine is not served).
package xyz.sangcomz.stickytimelineview.callback

import xyz.sangcomz.stickytimelineview.model.SectionInfo

interface SectionCallback {
    /** Whether the item at position (> 0) starts a new section; position 0 always does. */
    fun isSection(position: Int): Boolean

    fun getSectionHeader(position: Int): SectionInfo?
}
