/*
 * Shows a single-choice list of app languages and marks the one stored in the "main" preferences
 * under "language". The companion's languageCodes array is the shared source for this screen and
 * the settings screen: a row's position equals its index in the array, and entry 0 (null) stands
 * for the default choice. onCreate builds one row per code, attaches the shared click listener,
 * then looks up the stored code to decide which position the adapter starts with checked.
 */
package ora.lib.main.ui.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.media3.exoplayer.offline.g_2
import app.base.BaseActivity
import clean.master.antivirus.battery.ora.R
import com.welvelix.common.ui.thinklist.ThinkList
import com.welvelix.common.ui.view.TitleBar
import logging.Logger2
import app.core2.ScanTimeUtil
import kotlin.jvm.internal.g0_2
import app.ui.listitem.SelectionAdapter
import app.ui.listitem.SelectionItemView
import app.main.ButtonClickListener
import presenter.DeveloperPresenter

class ChooseLanguageActivity : BaseActivity<DeveloperPresenter>() {

    companion object {
        @JvmField
        val log: Logger2 = Logger2("ChooseLanguageActivity")

        /**
         * Order matters: each row's id and adapter position is the index here, and the stored
         * preference is matched back to an index by value, e.g. "fr" sits at index 10, so adding
         * or reordering entries moves every following row's position.
         */
        @JvmField
        val languageCodes = arrayOf(
            null,
            "en",
            "ar",
            "bg",
            "cs",
            "da",
            "de",
            "el",
            "es",
            "fi",
            "fr",
            "hi",
            "hu",
            "in",
            "it",
            "ja",
            "kk",
            "ko",
            "ms",
            "my",
            "nl",
            "no",
            "pl",
            "pt",
            "ro",
            "ru",
            "sk",
            "sr",
            "sv",
            "th",
            "tr",
            "uk",
            "vi",
            "zh",
            "zh_TW",
            "zh_HK"
        )
    }

    @JvmField
    val itemClickListener = g_2(this, 21)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_choose_language)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        val configure = titleBar!!.configure
        configure.setTitleRes(R.string.change_language)
        configure.setLeftButton(ButtonClickListener(this, 0))
        configure.refresh()

        val selectionItems = ArrayList<SelectionItemView>()
        // Each row gets its own index i as its id, so the click listener can map a tapped row
        // straight back to languageCodes[i].
        for (i in languageCodes.indices) {
            var label = g0_2.k(this, languageCodes[i])
            // In debug mode the raw code is appended for checking, e.g. "… {zh_TW}"; the null
            // default row keeps its plain label.
            if (ScanTimeUtil.isDebugEnabled(this)) {
                if (languageCodes[i] != null) {
                    label = "$label {${languageCodes[i]}}"
                }
            }
            val selectionItem = SelectionItemView(this, i, label)
            val mImageViewChecked = selectionItem.findViewById<ImageView>(R.id.th_iv_checked)
            // Tints the check mark of every row with the primary color before the rows go into the
            // adapter.
            mImageViewChecked!!.setColorFilter(getColor(R.color.colorPrimary))
            selectionItem.setThinkItemClickListener(itemClickListener)
            selectionItems.add(selectionItem)
        }

        val languageList = findViewById<ThinkList>(R.id.tlv_language)
        // Stays 0, the default row, when nothing is stored or the stored code matches no entry.
        var selectedPosition = 0
        val language =
            this.getSharedPreferences("main", 0)?.getString("language", null)
        if (language != null) {
            // Find selected language as not the default one (skip the first)
            for (i in 1..<languageCodes.size) {
                if (languageCodes[i] == language) {
                    selectedPosition = i
                    break
                }
            }
        }
        val mSelectionAdapter = SelectionAdapter(selectionItems)
        mSelectionAdapter.selectedPosition = selectedPosition
        languageList!!.setAdapter(mSelectionAdapter)
    }
}
