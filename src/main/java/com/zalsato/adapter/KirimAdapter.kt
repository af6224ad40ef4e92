/*
 * Shows Kirim records in cards whose background alternates by position. Each card shows tujuan,
 * SN, harga and a status label colored by the status string. update swaps the list and then
 * redraws either every row or a single position.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.databinding.AdapterKirimBinding
import com.zalsato.model.Kirim

class KirimAdapter(context:Context, private var kirims: List<Kirim>) :
  RecyclerView.Adapter<KirimAdapter.ViewHolder>() {
   /**
    * Used for every color lookup in bind, in place of the parent view's context.
    */
   private val myContext:Context=context



    fun update(kirims: List<Kirim>) {
      this.kirims = kirims
      notifyDataSetChanged()
  }

 /**
  * Only position pos is rebound; other rows that differ in the new list keep their old content
  * until they are next bound.
  */
 fun update(kirims: List<Kirim>, pos: Int) {
      this.kirims = kirims
      notifyItemChanged(pos)
 }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val binding = AdapterKirimBinding
          .inflate(LayoutInflater.from(parent.context), parent, false)
      return ViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val kirim = kirims[position]
      holder.bind(kirim,myContext,position)
 }

  override fun getItemCount(): Int = kirims.size

  override fun getItemId(position: Int): Long {
      return position.toLong()
  }

  /**
   * Position doubles as view type, so a holder is only reused for the position it was created for.
   */
  override fun getItemViewType(position: Int): Int {
      return position
  }

  class ViewHolder(private val binding: AdapterKirimBinding) :
  RecyclerView.ViewHolder(binding.root) {

  fun bind(kirim: Kirim,context:Context,id:Int) {
      val backgroundColors=intArrayOf(R.color.blue_grey_bg_light,R.color.blue_bg_light)
      // Even positions use blue_grey_bg_light and odd ones blue_bg_light; for example, position 5
      // gives 5 % 2 = 1, so blue_bg_light.
      val backgroundDynColor=backgroundColors[id%2]
      val color=ContextCompat.getColor(context,backgroundDynColor)
      binding.list.setCardBackgroundColor(color)
      binding.txtTujuan.text = kirim.tujuan
      binding.txtSn.text = "SN: ${kirim.sn}"
      // Values are inserted as they are, so harga 5000 shows as "Rp.5000".
      binding.txtHarga.text = "Rp.${kirim.harga}"
      binding.txtStatus.text = kirim.status
      // Matching is exact and case-sensitive. TIKET and DEPOSIT share a color, as do TIKET BATAL
      // and GAGAL, and any other status falls back to orange_bg_light.
      when(kirim.status){
      "TRANSFER"->{binding.txtStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_bg_light))
      }"MENUNGGU"->{binding.txtStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_grey_bg_light))
          }"TIKET"->{binding.txtStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.purple_bg_light))
      }"DEPOSIT"->{binding.txtStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.purple_bg_light))
          }"SUKSES"->{binding.txtStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.green_bg_light))
          }"TIKET BATAL"->{binding.txtStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.red_bg_light))
          }"GAGAL"->{binding.txtStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.red_bg_light))
          }"SELECTED"->{binding.txtStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.orange_inactive))
          }else-> {binding.txtStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.orange_bg_light))
      }}
      }
  }
}
