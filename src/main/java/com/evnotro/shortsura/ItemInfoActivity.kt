/*
 * Shows a list of ItemInfo entries for the id passed in the "item_id" intent extra, with a banner
 * ad underneath. Each row shows a translation and a reference, and tapping a row logs a Firebase
 * select-content event. In onCreate the order matters: ItemInfoContent is generated before it is
 * read, and the adapter is built before initView applies a stored font size. fontSizeDifference is
 * also set before initView. The font size comes from the "font" shared preferences and is passed
 * to the nested adapter, which redraws every row.
 */
package com.evnotro.shortsura

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.evnotro.shortsura.Utils.Util
import com.evnotro.shortsura.entity.ItemInfo
import com.evnotro.shortsura.entity.ItemInfoContent
import com.evnotro.shortsura.entity.ToLearnItemContent

class ItemInfoActivity : AppCompatActivity() {

    lateinit var items: List<ItemInfo>

    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    lateinit var adapter: SimpleItemRecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_item_info)

        // Fills ItemInfoContent from resources, so it must run before getItems reads from it on
        // the next line.
        ItemInfoContent.generateList(resources)

        // If the extra is missing, id 0 is requested.
        items = ItemInfoContent.getItems(intent.getIntExtra("item_id", 0))

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val recyclerView: RecyclerView = findViewById(R.id.item_list)
        // This creates the lateinit adapter. It has to run before initView, since setFontSize
        // would otherwise throw UninitializedPropertyAccessException.
        setupRecyclerView(recyclerView)

        // Нужно для баннера
        MobileAds.initialize(this, getString(R.string.addmob_app_id))
        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // Получаем градусы шрифта для расчет новых размеров шрифта
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Two sp converted to pixels, for example scaledDensity 3.0 gives 6.0. Set before
        // initView, which hands it to the adapter in sp.
        fontSizeDifference = 2 * metrics.scaledDensity

        initView()
    }

    /**
     * Настройка списка перевода аятов
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {

        ToLearnItemContent.generateList(resources)

        adapter = SimpleItemRecyclerViewAdapter(mFirebaseAnalytics, items)
        recyclerView.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(
            baseContext,
            DividerItemDecoration.VERTICAL
        )
        var drawable = ContextCompat.getDrawable(baseContext, R.drawable.divider)!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setTint(ContextCompat.getColor(baseContext, R.color.gold))
        } else {
            // Before Lollipop, tinting goes through DrawableCompat.wrap, and the wrapper is set.
            drawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(drawable, ContextCompat.getColor(baseContext, R.color.gold))
        }
        dividerItemDecoration.setDrawable(drawable)
        recyclerView.addItemDecoration(dividerItemDecoration)
    }

    private fun setFontSize(fontSize:Float){
        // The adapter keeps the difference in sp and subtracts it for the reference text, so a
        // size of 16 with a difference of 2 gives 14.
        adapter.setTextFontSize(fontSize, Util.pixelsToSp(this, fontSizeDifference))
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when(menuItem.itemId){
            android.R.id.home -> {
                finish()
                return true
            }
            // The font item is consumed with no further action, so it never reaches the superclass
            // handler.
            R.id.font ->{
                return true
            }
        }
        // Any other id goes to the default handling.
        return super.onOptionsItemSelected(menuItem)
    }



    /**
     * Binds values to rows in list order. The sizes start at 12 and 2 until setTextFontSize
     * replaces them.
     */
    class SimpleItemRecyclerViewAdapter(
        private val firebaseAnalytics: FirebaseAnalytics,
        private val values: List<ItemInfo>
    ) :
        RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder>() {

        var fontSize:Float = 12F
        var fontSizeDifference = 2F

        fun setTextFontSize(font:Float, fontSizeDifference: Float){
            fontSize = font
            this.fontSizeDifference = fontSizeDifference
            // Rebinds every row so rows already on screen take the new sizes.
            notifyDataSetChanged()
        }

        private val onClickListener: View.OnClickListener


        init {
            // One listener is shared by all rows, and it recovers the row's item from the view tag
            // set in onBindViewHolder.
            onClickListener = View.OnClickListener { v ->
                val item = v.tag as ItemInfo

                // Логируем для firebase слово, взаимодейсвтие с которым было в списке
                val itemShare = Bundle()
                itemShare.putString(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
                // When references is null, the item name is sent as null.
                itemShare.putString(
                    FirebaseAnalytics.Param.ITEM_NAME,
                    item.references?.get(0)?.name
                )
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, itemShare)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_info_list_content, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = values[position]
            // Only the first translation and the first reference are shown. The !! throws if
            // either list is null.
            holder.translationView.text = item.trans!![0].translation
            holder.referenceView.text = item.references!![0].name

            // Задаем размеры текста в списке
            holder.translationView.textSize = fontSize
            // TextView.textSize is in sp, so 12 minus 2 gives a 10 sp reference.
            holder.referenceView.textSize = fontSize - fontSizeDifference


            with(holder.itemView) {
                // Stores the bound item so the shared click listener can read it back when the row
                // is tapped.
                tag = item
                setOnClickListener(onClickListener)
            }
        }

        override fun getItemCount() = values.size

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val translationView: TextView = view.findViewById(R.id.text)
            val referenceView: TextView = view.findViewById(R.id.reference)
        }
    }

    /**
     * Holds a pixel value that is set in onCreate from scaledDensity.
     */
    var fontSizeDifference = 0F

    private val prefName = "font"

    private val prefFontSize = "fontSize"

    private var curFontSize = 0F

    private fun initView() {
        val fontSize = getFontSize()
        // When null comes back, nothing is applied and the adapter keeps its defaults.
        if (fontSize != null) {
            curFontSize = fontSize
            setFontSize(fontSize)
        }
    }

    private fun getFontSize(): Float? {
        val preferences: SharedPreferences? =  getSharedPreferences(prefName, MODE_PRIVATE)
        if (preferences != null) {
            // When no size is stored, the default is the font_min dimension read in pixels and
            // passed through Util.pixelsToSp.
            return preferences.getFloat(prefFontSize, Util.pixelsToSp(this,resources.getDimension(R.dimen.font_min)))
        }
        return null
    }
}
