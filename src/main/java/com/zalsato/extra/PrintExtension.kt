/*
 * Routes receipt printing calls to one of two printer back ends, chosen by the mode read when the
 * object is built. Mode 0 calls methods on the shared ConnectActivity.BLUETOOTH_PRINTER object.
 * Mode 1 sends raw command bytes or tagged text through ConnectActivity. Any other mode does
 * nothing. Several methods overwrite byte 2 of shared Command arrays before sending them, so those
 * arrays keep whatever value the last call wrote. Mode 0 needs BLUETOOTH_PRINTER set, or the !!
 * calls throw.
 */
package com.zalsato.extra

import android.graphics.Bitmap
import com.zalsato.ConnectActivity
import com.zalsato.base.BaseActivity
import com.zalsato.controller.Command
import com.zalsato.controller.Other
import com.zalsato.controller.PrintPicture
import com.zalsato.controller.PrinterCommand
import com.zalsato.driver.BarcodeType
import com.zalsato.utils.Util

class PrintExtension {

    /**
     * Read only once, so a later change to the stored mode affects only PrintExtension objects
     * created afterwards.
     */
    val mode = Util.getMode()

    fun setAlignCenter() {
        when (mode) {
            0 -> ConnectActivity.BLUETOOTH_PRINTER!!.SetAlignMode(1.toByte())
            1 -> {
                // Byte 2 of the shared align command selects the alignment; setAlignLeft and
                // printBarcode write the same slot.
                Command.ESC_Align[2] = 0x01
                ConnectActivity.sendDataByte(Command.ESC_Align)
            }
        }
    }

    fun setAlignLeft() {
        when (mode) {
            0 -> ConnectActivity.BLUETOOTH_PRINTER!!.SetAlignMode(0.toByte())
            1 -> {
                Command.ESC_Align[2] = 0x00
                ConnectActivity.sendDataByte(Command.ESC_Align)
            }
        }
    }

    fun setBold(bold: Int) {
        when (mode) {
            0 -> ConnectActivity.BLUETOOTH_PRINTER!!.SetBold(bold.toByte())
            1 -> {
                // The same flag goes into both ESC_E and ESC_G, which are joined into one byte
                // array and sent together, so a single call switches both.
                Command.ESC_E[2] = bold.toByte()
                Command.ESC_G[2] = bold.toByte()
                val boldBytes: ByteArray = Other.byteArraysToBytes(
                    arrayOf<ByteArray>(
                        Command.ESC_E, Command.ESC_G
                    )
                )
                ConnectActivity.sendDataByte(boldBytes)
            }
        }
    }

    fun printTaggedText(text: String?) {
        if (text != null) {
            when (mode) {
                0 -> {
                    ConnectActivity.BLUETOOTH_PRINTER!!.printTaggedText(text)
                    ConnectActivity.BLUETOOTH_PRINTER!!.CR()
                }
                1 -> ConnectActivity.printTaggedText(text)
            }
        }
    }

    fun printTaggedTextBig(text: String?) {
        if (text != null) {
            when (mode) {
                0 -> {
                    // The enlarge setting is applied before the text is printed; mode 1 sends the
                    // text with no size change.
                    ConnectActivity.BLUETOOTH_PRINTER!!.SetFontEnlarge()
                    ConnectActivity.BLUETOOTH_PRINTER!!.printTaggedText(text)
                    ConnectActivity.BLUETOOTH_PRINTER!!.CR()
                }
                1 -> ConnectActivity.printTaggedText(text)
            }
        }
    }

    /**
     * Wraps a labelled value over at most three lines of BaseActivity.tapRem characters each,
     * except that the third line takes all remaining text. The first line carries the label, and
     * later lines are indented with formatEnter. With tapRem 10 and 25 characters, it prints 10
     * characters with the label, then 10, then 5. Text of exactly 10 characters prints as one
     * line. Null text prints nothing; otherwise resources must be non-null.
     */
    fun printTaggedText(resources: String?, text: String?) {
        if (text != null) {
            var teks = text
            val len = text.length
            if (len > BaseActivity.tapRem) {
                val teks1 = teks.substring(0, BaseActivity.tapRem)
                printTaggedText(formatTengah(resources!!, teks1))
                teks = teks.substring(BaseActivity.tapRem)
                if (teks.length > BaseActivity.tapRem) {
                    val teks2 = teks.substring(0, BaseActivity.tapRem)
                    printTaggedText(formatEnter(teks2))
                    teks = teks.substring(BaseActivity.tapRem)
                    printTaggedText(formatEnter(teks))
                } else
                    printTaggedText(formatEnter(teks))
            } else
                printTaggedText(formatTengah(resources!!, teks))
        }
    }

    fun printTaggedRp(resources: String?, text: String?) {
        printTaggedText(formatAkhirRp(resources!!, text!!))
    }

    fun printTaggedRpBold(resources: String?, text: String?) {
        // The {b} tags make the whole label-and-amount line bold through the tagged text printer.
        printTaggedText("{b}" + formatAkhirRp(resources!!, text!!) + "{/b}")
    }

    fun newLine() {
        when (mode) {
            0 -> ConnectActivity.BLUETOOTH_PRINTER!!.CR()
            1 -> {
                ConnectActivity.printTaggedText("\n")
            }
        }
    }

    fun init() {
        when (mode) {
            0 -> {
                ConnectActivity.BLUETOOTH_PRINTER!!.Begin()
                ConnectActivity.BLUETOOTH_PRINTER!!.LF()
                ConnectActivity.BLUETOOTH_PRINTER!!.SetDefaultSetting()
            }
            1 -> ConnectActivity.sendDataByte(PrinterCommand.POS_Set_PrtInit())
        }
    }

    fun printImage(bitmap: Bitmap?, type: Int) {
        when (mode) {
            0 -> ConnectActivity.BLUETOOTH_PRINTER!!.printImage(bitmap, type)
            1 -> {
                // Type 0 rasterizes the bitmap at 384 dots wide and any other type at 640; bitmap
                // must be non-null.
                ConnectActivity.sendDataByte(PrintPicture.POS_PrintBMP(bitmap!!, if (type == 0) 384 else 640, 0))
            }
        }
    }

    /**
     * Leaves alignment centered, so callers need setAlignLeft before they print left-aligned text.
     */
    fun printBarcode(data: String?) {
        when (mode) {
            0 -> {
                ConnectActivity.BLUETOOTH_PRINTER!!.SetAlignMode(1.toByte())
                PrinterCommand.getBarCommand(data!!, 1, 3, 8)
                ConnectActivity.BLUETOOTH_PRINTER!!.AddCodePrint(BarcodeType.QR_CODE, data)
            }
            1 -> {
                Command.ESC_Align[2] = 0x01
                ConnectActivity.sendDataByte(Command.ESC_Align)
                val barcodeCommand = PrinterCommand.getBarCommand(data!!, 1, 3, 8)
                ConnectActivity.sendDataByte(barcodeCommand!!)
            }
        }
    }

}
