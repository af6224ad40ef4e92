// Stand-in for StickyTimelineView's SectionInfo (xyz.sangcomz:StickyTimeLine is not served).
package xyz.sangcomz.stickytimelineview.model

class SectionInfo(val title: String, val subTitle: String?)
