/*
 * Binds node beans from items into node_list_item rows: a flag looked up from the English
 * designation, a display name and the ping text. Each bind installs a new click handler that
 * captures that row's bean. A tap first starts the configuration fetch for the bean's bearOut and
 * then tells clickListener, which may be null.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.profile.result.R
import util.AdPlacementMapper
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils
import vpn.store.bounce.okhttp.data.BounceNodeBean

/**
 * Node list rows: flag, English name and ping. A tap fetches the node's configuration, which the
 * VPN screen connects with, and hands the node to clickListener.
 */
class BounceNodeAdapter : RecyclerView.Adapter<BounceNodeAdapter.Holder>() {
    /**
     * Filled by callers; its size is the row count.
     */
    val items: MutableList<BounceNodeBean> = ArrayList()
    var clickListener: OnNodeClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val flag: ImageView = view.findViewById(R.id.node_item_flag)
        val name: TextView = view.findViewById(R.id.node_item_name)
        val ping: TextView = view.findViewById(R.id.node_item_ping)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.node_list_item, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = items[position]
        val context = holder.itemView.context
        // flagResource gives 0 for a null, empty or "N/A" designation, and when no mipmap of that
        // name exists.
        holder.flag.setImageResource(AdPlacementMapper.flagResource(context, bean.designationEn))
        // If pointNames is missing, or has no "en" key, the row shows designationEn.
        holder.name.text = bean.pointNames?.get("en") ?: bean.designationEn
        holder.ping.text = bean.pingData
        // Replaced on every bind, so a recycled row acts on the bean it currently shows.
        holder.itemView.setOnClickListener {
            BounceOkhttpReDataUtils.getInstance(context).fetchConfiguration(bean.bearOut, null)
            clickListener?.onNodeItemClick(bean)
        }
    }
}
