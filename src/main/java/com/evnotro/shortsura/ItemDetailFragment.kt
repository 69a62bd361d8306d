/*
 * Shows one sura's original text, transcription and translation, chosen by an integer argument
 * looked up in SuraContent.ITEM_MAP. The user can resize all four text views by pinching the texts
 * or by moving a seek bar in a font panel that belongs to the hosting activity. Both paths end in
 * setFontSize, which applies the size and stores it in the "font" shared preferences. initView
 * reads that size back after the views exist. The order is: onCreate picks the item, onCreateView
 * binds the views and touch handling, then onViewCreated sizes the text and sets up the seek bar.
 */
package com.evnotro.shortsura

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evnotro.shortsura.Utils.Util
import com.evnotro.shortsura.entity.Sura
import com.evnotro.shortsura.entity.SuraContent

class ItemDetailFragment : Fragment() {
    lateinit var txvTranscription: TextView
    lateinit var txvTranslation: TextView
    lateinit var txvOriginal: TextView
    lateinit var txvBismiLlah: TextView
    private var item: Sura? = null

    /**
     * Accumulates across pinch steps, clamped to 0.1..10, and multiplies curFontSize rather than
     * the last applied size. For example, a base of 20 with two steps of 1.5 gives a factor of
     * 2.25 and a size of 45.
     */
    private var mScaleFactor = 1.0f
    private var mScaleGestureDetector: ScaleGestureDetector? = null
    /**
     * Base size for pinching, in sp once a stored or seek-bar size replaces it. The seek bar
     * overwrites it, so a later pinch scales from the seek bar's size.
     */
    private var curFontSize = 0f
    /**
     * font_min in pixels, set in setupSeekBarFontSize and used by the seek bar listener to turn
     * progress back into a size.
     */
    private var min: Float = 0f

    lateinit var llFontSize: View
    lateinit var sbFontSize: SeekBar

    private var showFontWidget = false

    /**
     * Returning false lets the touched view keep its own handling, such as scrolling, while the
     * detector only observes.
     */
    private val mTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            mScaleGestureDetector?.onTouchEvent(event)
            return false
        }
    }

    private val mScaleListener: ScaleGestureDetector.SimpleOnScaleGestureListener =
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
                mScaleFactor *= scaleGestureDetector.scaleFactor
                // Don't allow objects to be scaled too far.
                mScaleFactor = 0.1f.coerceAtLeast(mScaleFactor.coerceAtMost(10.0f))

                // The TextView textSize setter takes sp.
                setFontSize(curFontSize * mScaleFactor)
                return true
            }
        }

    companion object {
        /**
         * The fragment argument representing the item ID that this fragment
         * represents.
         */
        const val ARG_ITEM_ID = "item_id"
        const val TAG = "ItemDetailFragment"
    }

    /**
     * Runs on every pinch step and seek bar move, so each one also writes the preference. apply()
     * writes asynchronously.
     */
    private fun setFontSize(fontSize: Float) {
        txvOriginal.textSize = fontSize
        txvTranscription.textSize = fontSize
        txvTranslation.textSize = fontSize
        txvBismiLlah.textSize = fontSize

        saveFontSize(fontSize)
    }

    private fun saveFontSize(fontSize: Float) {
        val preferences = activity?.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val editor = preferences?.edit()

        editor?.putFloat(prefFontSize, fontSize)
        editor?.apply()
    }

    private val prefName = "font"
    private val prefFontSize = "fontSize"
    /**
     * Falls back to font_min converted from pixels to sp. Returns null only when there is no
     * activity, and context!! throws if the fragment is detached.
     */
    private fun getFontSize():Float? {
        val preferences = activity?.getSharedPreferences(prefName, Context.MODE_PRIVATE)

        return preferences?.getFloat(prefFontSize, Util.pixelsToSp(context!!, resources.getDimension(R.dimen.font_min)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            if (it.containsKey(ARG_ITEM_ID)) {
                // Variabel "item" dibuat untuk menampung data
                // sesuai dengan ID sura yang dipilih
                item = SuraContent.ITEM_MAP[it.getInt(ARG_ITEM_ID)]
                // An id with no entry in ITEM_MAP leaves the title empty, and the fragment then
                // shows no content.
                activity?.title = if (item != null) {
                        item!!.name?.trans?.get(0)?.translation + " " + item!!.name?.original
                } else {
                     ""
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
            View? {
        // attachToRoot is false because the fragment manager adds the view itself.
        val rootView = inflater.inflate(R.layout.item_detail, container, false)
        // Tampilkan konten
        item?.let {

            // Sura number 0 hides the bismillah line.
            if (it.number == 0) rootView.findViewById<TextView>(R.id.txvBismiLlah).visibility =
                View.GONE
            txvOriginal = rootView.findViewById(R.id.txvOriginal)
            txvTranscription = rootView.findViewById(R.id.txvTranscription)
            txvTranslation = rootView.findViewById(R.id.txvTranslation)
            txvBismiLlah = rootView.findViewById(R.id.txvBismiLlah)
            txvOriginal.text = it.getOriginalText()
            txvTranscription.text = it.getTranscriptionText(0)
            txvTranslation.text = it.getTranslationText(0)

            // One detector serves the three texts and the scroll view, so a pinch anywhere feeds
            // the same mScaleFactor.
            mScaleGestureDetector = ScaleGestureDetector(activity, mScaleListener)
            txvOriginal.setOnTouchListener(mTouchListener)
            txvTranscription.setOnTouchListener(mTouchListener)
            txvTranslation.setOnTouchListener(mTouchListener)
        }

        // The font panel lives in the activity's root view, not in item_detail. llFontSize and
        // sbFontSize are bound only here, and setupSeekBarFontSize and fontWidgetUpdate need them
        // bound, so the host must implement DetailInteraction.
        if (context is DetailInteraction) {
            val callback = context as DetailInteraction
            val root = callback.rootView
            llFontSize = root.findViewById(R.id.llFontSize)
            sbFontSize = root.findViewById(R.id.sbFontSize)
            root.findViewById<Button>(R.id.btnClose).setOnClickListener(closeDialogClickListener)

            val scrollView = callback.scrollView
            scrollView?.setOnTouchListener(mTouchListener)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // Without an item the text views are never bound, so there is nothing to size.
        if (context == null || item == null) return

        // This is the view's size in pixels, replaced by any stored size.
        curFontSize = txvOriginal.textSize
        val fontSize = getFontSize()
        // Null only without an activity. Otherwise the stored or default sp size replaces the
        // pixel size.
        if (fontSize != null) {
            curFontSize = fontSize
            setFontSize(fontSize)
        }
        setupSeekBarFontSize()


    }

    private fun setupSeekBarFontSize() {
        min = resources.getDimension(R.dimen.font_min)
        val max = resources.getDimension(R.dimen.font_max)
        // The seek bar counts pixels above font_min. For example, min 14 and max 40 give a max of
        // 26, and a shown size of 20 gives progress 6. Fractions are truncated.
        val range = max - min
        // textSize reads back in pixels, so a size just set in sp is measured in the same unit as
        // min.
        val progress = txvOriginal.textSize - min
        sbFontSize.max = range.toInt()
        sbFontSize.progress = progress.toInt()
        // The listener is attached after the progress is placed, so the initial placement does not
        // re-save the size.
        sbFontSize.setOnSeekBarChangeListener(onSeekBarChange);
    }

    val onSeekBarChange = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            seekBar?.let {
                // min plus progress is a pixel size, converted to sp by Util.pixelsToSp because
                // setFontSize expects sp.
                val spFontSize = Util.pixelsToSp(it.context, min + progress)
                curFontSize = spFontSize
                setFontSize(spFontSize)

            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Closing goes through the activity's closeFontDialog and does nothing if the activity does
     * not implement DetailInteraction.
     */
    private val closeDialogClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {

            activity?.let {
                if (it is DetailInteraction) {
                    it.closeFontDialog()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.detail_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // Consumed here without any further action.
            android.R.id.home -> {
                true
            }

            R.id.font -> {
                // The flag flips on each tap of the font item, alternating between showing and
                // hiding the panel.
                showFontWidget = !showFontWidget

                // Show Widget Font size
                fontWidgetUpdate(showFontWidget)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The parameter, not the field of the same name, decides the visibility.
     */
    fun fontWidgetUpdate(showFontWidget: Boolean) {
        llFontSize.visibility = if (showFontWidget) View.VISIBLE else View.GONE

    }
}
