/*
 * Shows one sura chosen by the "item_id" extra, which defaults to 0 when absent. It looks the item
 * up in SuraContent.ITEM_MAP, hosts an ItemDetailFragment inside the nested scroll view, loads a
 * banner ad and plays a recitation from raw resources. onResume creates a fresh MediaPlayer and
 * onPause releases it, so the floating button only acts on a player made during the current
 * resume. The font menu entry and closeFontDialog both go through toggleFontSizeDialog, which
 * keeps showFontWidget in step with the fragment found by its tag. The info entry opens
 * ItemInfoActivity only when ItemInfoContent has entries for the id.
 */
package com.evnotro.shortsura

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.evnotro.shortsura.entity.ItemInfoContent
import com.evnotro.shortsura.entity.Sura
import com.evnotro.shortsura.entity.SuraContent

class ItemDetailActivity : AppCompatActivity(),DetailInteraction {

    /**
     * Null when the id has no entry in ITEM_MAP. In that case the play button gets no listener and
     * onResume makes no player.
     */
    var item: Sura? = null
    /**
     * Last visibility sent to the fragment. The font menu entry flips it.
     */
    private var showFontWidget: Boolean = false
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    var mediaPlayer: MediaPlayer? = null
    lateinit var mainView: View
    var nestedScrollView: NestedScrollView? = null
    /**
     * Backed by lateinit mainView, so reading it before onCreate assigns it throws.
     */
    override val rootView: View
        get() = mainView
    override val scrollView: View?
        get() = nestedScrollView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_detail)
        val toolbar = findViewById<Toolbar>(R.id.detail_toolbar)
        setSupportActionBar(toolbar)
        // Called on every create, before the info menu's getItems lookup can run.
        ItemInfoContent.generateList(resources)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        MobileAds.initialize(this, getString(R.string.addmob_app_id))
        val mAdView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        nestedScrollView = findViewById(R.id.nestedScrollView)
        mainView = findViewById(R.id.mainView)
        // A missing extra gives 0, and an id absent from the map leaves item null.
        item = SuraContent.ITEM_MAP[intent.getIntExtra("item_id", 0)]
        if (item != null) {
            findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { view ->
                // A null player ignores the tap, e.g. when MediaPlayer.create returned null.
                mediaPlayer?.isPlaying?.let {
                    // isSelected mirrors playback: it is set while playing and cleared on pause.
                    if (it) {
                        view.isSelected = false
                        mediaPlayer?.pause()
                    } else {
                        view.isSelected = true
                        mediaPlayer?.start()
                    }
                }



            }
        }
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment,
        // and adding it again would stack a second copy under the same tag.
        savedInstanceState ?: run{
            val fragment = ItemDetailFragment()
            fragment.arguments = Bundle().apply{
                // The fragment gets the raw extra rather than item, so it still receives an id
                // when item is null.
                putInt(ItemDetailFragment.ARG_ITEM_ID, intent.getIntExtra("item_id", 0))
            }
            supportFragmentManager.beginTransaction()
                    .add(R.id.nestedScrollView, fragment, ItemDetailFragment.TAG)
                    .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.detail_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem) = when(menuItem.itemId){
        android.R.id.home -> {
            finish()
            true
        }
        R.id.info -> {
            // The check uses the intent's id, while the extra passed on is item?.number.
            if (ItemInfoContent.getItems(intent.getIntExtra("item_id", 0)).isNotEmpty()) {
                val intent = Intent(this, ItemInfoActivity::class.java)
                intent.putExtra("item_id", item?.number)
                startActivity(intent)
            } else {
                Toast.makeText(this, R.string.no_content, Toast.LENGTH_SHORT).show()
            }
            true
        }
        R.id.font -> {
            // Flips the stored state, and the fragment is told the new value.
            toggleFontSizeDialog(!showFontWidget)
            true
        }
        else ->{
            super.onOptionsItemSelected(menuItem)
        }
    }

    override fun closeFontDialog() {
        // Always hides the panel, whatever showFontWidget held before.
        toggleFontSizeDialog(false)
    }

    private fun toggleFontSizeDialog(showFontWidget: Boolean) {
        val fragment = supportFragmentManager.findFragmentByTag(ItemDetailFragment.TAG)
        // Without the tagged fragment the stored state is left unchanged, so it never drifts from
        // what is shown.
        if (fragment != null) {
            this.showFontWidget = showFontWidget
            (fragment as ItemDetailFragment).fontWidgetUpdate(this.showFontWidget)
        }
    }

    override fun onResume() {
        super.onResume()
        // An id missing from ITEM_MAP, which onCreate tolerates, has no recitation.
        if (item == null) return
        // Pick the recitation audio resource matching the current item
        val res = if (item!!.number == 0)
            // Number 0 maps straight to file 001, the same name the padded branch would give.
            R.raw.mishary_rashid_alafasy_001
        else if (item!!.number < 99)
            // Numbers 1 to 98 become a three-digit name, e.g. number 1 gives
            // "mishary_rashid_alafasy_002" and number 11 gives "mishary_rashid_alafasy_012".
            resources.getIdentifier("mishary_rashid_alafasy_" + (item!!.number + 1).toString().padStart(3, '0'), "raw", packageName)
        else if (item!!.type == "sura")
            // From 99 on, three digits need no padding, so 99 gives "mishary_rashid_alafasy_100".
            // getIdentifier returns 0 when no raw resource has that name.
            resources.getIdentifier("mishary_rashid_alafasy_" + (item!!.number + 1), "raw", packageName)
        else R.raw.mishary_rashid_alafasy_ayat
        // Recreated on every resume because onPause releases it, so nothing is playing.
        mediaPlayer = MediaPlayer.create(this, res)
        // Cleared to match the new player, which has not started yet.
        findViewById<View>(R.id.fab).isSelected = false
    }

    override fun onPause() {
        // Released on every pause so audio stops and the native player is freed. Setting it to
        // null makes later button taps ignore the released player.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onPause()
    }
}
