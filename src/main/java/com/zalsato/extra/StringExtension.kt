/*
 * Turns product-code strings split by "," and ";" into lists of keywords, each padded with one
 * space on both sides. Each method splits on two separators, cleans every piece its own way, and
 * appends the results in input order; an empty input gives an empty list, except in getKodeBulk.
 */
package com.zalsato.extra

import android.util.Log
import android.widget.Toast
import com.zalsato.MyApplication
import com.zalsato.base.MyToast
import com.talvorio.xmppsdk.utils.AppLog

class StringExtension {
    /**
     * Application context used only for the error toasts.
     */
    private val context = MyApplication.getInstance()

    /**
     * Per piece: with "[tujuan]" the text before the first dot is kept, otherwise the text after
     * the first dot if there is one, else the whole piece; dots and digits are then removed, e.g.
     * "a.XL10" gives " XL ".
     */
    fun getKodeCh(data : String): ArrayList<String> {
        val result = ArrayList<String>()
        var item : String
        if (data.length > 0){
            val listItem = data.split(",")
            for (i in listItem.indices){
                val listA = listItem[i].split(";")
                for (x in listA){
                    // Empty pieces, as from "a;;b" or a trailing separator, add nothing.
                    if (x.length > 0){
                        try {
                            item = if (x.contains("[tujuan]")){
                                x.split(".")[0]
                            }else{
                                if (x.contains(".")){
                                    x.split(".")[1]
                                }else{
                                    x
                                }
                            }
                            item = item.replace(".","")
                            item = item.replace("\\d+".toRegex(),"")
                            result.add(" ${item} ")
                        }catch (e : Exception){
                            AppLog.d("${data}\nbagian\n$x")
                            if (listItem.size > 1){
                                MyToast.makeText(context, "Salah format cek harga \n${data}\nbagian\n$x", Toast.LENGTH_LONG).show()
                                Log.d("getKodeCh", "Salah format cek harga \n${data}\nbagian\n$x")
                            }else{
                                MyToast.makeText(context, "Salah format cek harga \n${data}", Toast.LENGTH_LONG).show()
                                Log.d("getKodeCh", "Salah format cek harga \n${data}")
                            }

                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * Every piece, empty ones included, adds its dot-free form; a piece with "*" also adds its raw
     * text before the first "*", dots kept, e.g. "P.LN*2" gives " PLN*2 " and " P.LN ".
     */
    fun getKodePasca(data : String): ArrayList<String> {
        val result = ArrayList<String>()
        var item : String
        if (data.length > 0){
            val listItem = data.split(",")
            for (i in listItem.indices){
                val listA = listItem[i].split(";")
                for (x in listA){
                    item = x.replace(".","")
                    result.add(" $item ")

                    if (item.contains("*")){
                        item = x.split("*")[0]
                        result.add(" $item ")
                    }
                }
            }
        }

        return result
    }

    /**
     * Splits on ";" then "," and adds two entries per piece, e.g. format "[kodeproduk]
     * [kodebayar]", bayar "99", piece "BK5*1" give " BK* 99 " (dots and digits removed) then " BK5
     * 99 " (dots removed, cut at "*").
     */
    fun getKodeBulk(kodeBulk : String, bayar : String, format : String): ArrayList<String> {
        val result = ArrayList<String>()
        var item : String
        var kode : String
        var value : String
        // An empty kodeBulk with a non-empty bayar still yields one empty piece, filled in as "".
        if (kodeBulk.length > 0 || bayar.length > 0){
            val listItem = kodeBulk.split(";")
            for (i in listItem.indices){
                val listA = listItem[i].split(",")
                // Both texts start again from this template for each "," piece, so every piece
                // fills "[kodeproduk]" with its own code.
                val template = format.replace("[kodebayar]", bayar)
                for (x in listA){
                    item = x.replace(".","")
                    item = item.replace("\\d+".toRegex(),"")
                    value = template.replace("[kodeproduk]", item)
                    result.add(" $value ")

                    item = x.replace(".","")
                    if (item.contains("*")){
                        item = item.split("*")[0]
                    }
                    kode = template.replace("[kodeproduk]", item)
                    result.add(" $kode ")
                }
            }
        }

        return result
    }
}
