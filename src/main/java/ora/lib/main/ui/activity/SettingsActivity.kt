/*
 * Builds the settings screen from two lists of rows that share one click listener, with each row
 * identified by a numeric id: 4 and 5 in the advanced list, and 101 to 104 in the general list.
 * initGeneralSettings creates the general list and stores its adapter, which onStart later
 * searches for row 102 to refresh the language text. The language name comes from the same
 * preference and code table used by ChooseLanguageActivity. A nested dialog lets the user pick a
 * temperature unit.
 */
package ora.lib.main.ui.activity

import com.welvelix.common.ui.dialog.ThinkDialogFragment

import android.app.Dialog
import android.os.Bundle
import androidx.media3.exoplayer.offline.g_2
import app.base.BaseActivity
import mvp.PresenterBinding
import scan.ScanProgressListener
import clean.master.antivirus.battery.ora.R
import com.welvelix.common.ui.thinklist.ThinkList
import com.welvelix.common.ui.view.TitleBar
import app.core2.ScanTimeUtil
import kotlin.jvm.internal.g0_2
import app.ui.listitem.ItemAdapter
import app.ui.listitem.ListItemView
import app.ui.listitem.TextOperationItemView
import app.main.BackClickListener
import ora.lib.main.ui.presenter.SettingsPresenter

@PresenterBinding(SettingsPresenter::class)
class SettingsActivity : BaseActivity<SettingsPresenter>(), ScanProgressListener {
    /**
     * Holds only the general list's adapter; assigned in initGeneralSettings, which onCreate calls
     * before onStart can run.
     */
    lateinit var adapter: ItemAdapter

    @JvmField
    val itemClickListener = g_2(this, 23)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_settings)
        val configure = findViewById<TitleBar>(R.id.title_bar)!!.configure
        configure.setTitleRes(R.string.settings)
        configure.setLeftButton(BackClickListener(this, 2))
        configure.refresh()

        val advancedItems = ArrayList<ListItemView>()
        val clickListener = itemClickListener

        val notificationSettingItem: ListItemView = TextOperationItemView(
            this@SettingsActivity, 4, getString(R.string.title_notification_setting)
        )
        notificationSettingItem.setThinkItemClickListener(clickListener)
        advancedItems.add(notificationSettingItem)

        val antivirusSettingItem: ListItemView = TextOperationItemView(
            this@SettingsActivity, 5, getString(R.string.title_antivirus_settings)
        )
        antivirusSettingItem.setThinkItemClickListener(clickListener)
        advancedItems.add(antivirusSettingItem)

        val advancedAdapter = ItemAdapter(advancedItems)
        val advancedThinkList = findViewById<ThinkList>(R.id.tl_advanced)
        advancedThinkList!!.setAdapter(advancedAdapter)

        // Must run in onCreate so the adapter exists before onStart reads it.
        initGeneralSettings()
    }

    /**
     * Refreshes the language row each time the screen becomes visible, such as after returning
     * from the language chooser.
     */
    override fun onStart() {
        super.onStart()

        // Update value text of "Item setting change language"
        var languageItem: ListItemView? = null
        val itr = adapter.items
        if (itr != null) {
            for (item in itr) {
                if (item.id == 102) {
                    languageItem = item
                    break
                }
            }
        }
        (languageItem as TextOperationItemView).setValue(this.getLanguageName())
    }

    /**
     * Searches from index 1 to skip the null default entry; an unset or unknown code leaves
     * currentLanguage null, the same value as the default row, so the label agrees with the
     * chooser's default selection.
     */
    fun getLanguageName(): String {
        val language = this.getSharedPreferences("main", 0)?.getString("language", null)
        var currentLanguage: String? = null
        for (i in 1..<ChooseLanguageActivity.languageCodes.size) {
            if (ChooseLanguageActivity.languageCodes[i] == language) {
                currentLanguage = ChooseLanguageActivity.languageCodes[i]
                break
            }
        }
        return g0_2.k(this, currentLanguage)
    }

    fun initGeneralSettings() {
        val listItems = ArrayList<ListItemView>()
        val clickListener = itemClickListener

        val temperatureAdapter = TextOperationItemView(this, 101, getString(R.string.item_text_temperature_unit))
        // A stored unit of 1 shows Celsius; any other value shows Fahrenheit.
        temperatureAdapter.setValue(if (ScanTimeUtil.getTemperatureUnit(this) == 1) "℃" else "℉")
        temperatureAdapter.setThinkItemClickListener(clickListener)
        listItems.add(temperatureAdapter)

        // Id 102 is the key onStart uses to find this row again.
        val languageAdapter = TextOperationItemView(this, 102, getString(R.string.change_language))
        languageAdapter.setValue(this.getLanguageName())
        languageAdapter.setThinkItemClickListener(clickListener)
        listItems.add(languageAdapter)

        val privacyAdapter = TextOperationItemView(this, 103, getString(R.string.privacy_policy))
        privacyAdapter.setThinkItemClickListener(clickListener)
        listItems.add(privacyAdapter)

        val aboutAdapter = TextOperationItemView(this, 104, getString(R.string.about))
        aboutAdapter.setThinkItemClickListener(clickListener)
        listItems.add(aboutAdapter)

        adapter = ItemAdapter(listItems)
        val generalList = findViewById<ThinkList>(R.id.tl_general)
        generalList!!.setAdapter(adapter)
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX: Int = 0
    }

    /**
     * Unit picker whose rows are ordered ℃ then ℉, so a click reports 0 for Celsius and 1 for
     * Fahrenheit.
     */
    class TemperatureUnitDialog : ThinkDialogFragment.ActivityDialogFragment<SettingsActivity>() {
        override fun onCreateDialog(bundle: Bundle?): Dialog {
            val items = ArrayList<ThinkDialogFragment.ListItem>()
            items.add(ThinkDialogFragment.ListItem("℃"))
            items.add(ThinkDialogFragment.ListItem("℉"))
            val builder = ThinkDialogFragment.Builder(activity)
            builder.setTitle(R.string.item_text_temperature_unit)
            val itemsListener = com.applovin.impl.mediation.debugger.c_2(this, 10)
            builder.items = items
            builder.itemClickListener = itemsListener
            return builder.create()
        }

        companion object {
            @JvmField
            val DEFAULT_VALUE: Int = 0
        }
    }
}
