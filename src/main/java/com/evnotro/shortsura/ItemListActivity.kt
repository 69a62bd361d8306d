/*
 * Lists the passages from SuraContent in a RecyclerView and starts ItemDetailActivity for the
 * tapped row, with the passage number as an extra; the options menu's feedback item opens
 * FeedbackActivity. SuraContent.generateList must run before getList, since the adapter receives
 * the list once and binds rows straight from it.
 */
package com.evnotro.shortsura

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evnotro.shortsura.entity.Sura
import com.evnotro.shortsura.entity.SuraContent

/**
 * The launcher screen: lists the passages and opens the chosen one in ItemDetailActivity.
 */
class ItemListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_list)

        // Fills SuraContent.ITEM_MAP, which ItemDetailActivity and its fragment read.
        SuraContent.generateList(resources)
        val recyclerView: RecyclerView = findViewById(R.id.item_list)
        recyclerView.adapter = SimpleItemRecyclerViewAdapter(SuraContent.getList())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.list_menu, menu)
        return true
    }

    /**
     * Only the feedback item is handled here and returns true to mark it consumed; every other id
     * falls through to the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
        R.id.feedback -> {
            startActivity(Intent(this, FeedbackActivity::class.java))
            true
        }
        else -> super.onOptionsItemSelected(menuItem)
    }

    class SimpleItemRecyclerViewAdapter(private val values: List<Sura>) :
        RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_info_list_content, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = values[position]
            // The ?. chain leaves the title empty when the name or its trans list is null, but an
            // empty trans list throws, since get(0) guards only against null.
            holder.titleView.text = item.name?.trans?.get(0)?.translation
            holder.originalView.text = item.name?.original
            // The listener captures this row's item, so a recycled holder gets a new listener on
            // each bind and opens the passage now shown in it.
            holder.itemView.setOnClickListener { v ->
                val intent = Intent(v.context, ItemDetailActivity::class.java)
                intent.putExtra(ItemDetailFragment.ARG_ITEM_ID, item.number)
                v.context.startActivity(intent)
            }
        }

        override fun getItemCount() = values.size

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: TextView = view.findViewById(R.id.text)
            val originalView: TextView = view.findViewById(R.id.reference)
        }
    }
}
