/*
 * Sets up the app when Android creates it. attachBaseContext installs MultiDex, gives Logger2 a
 * tag string for each class in a long list, and creates or reuses the process-wide
 * ApplicationDelegateManager, which it keeps in delegateManager. onCreate dereferences that field,
 * so it relies on Android calling attachBaseContext first. onCreate then sets StrictMode, the scan
 * client, crash collection, the init callback, EventBus and logging in every process of the app.
 * It initializes the manager, runs the delegates and registers the package, unlock, clipboard,
 * storage and permission-guide hooks only when the process name equals the package name.
 */
package ora.clean

import ads.config.AdConfigHelper
import app.admob.AdmobAdProvider
import app.adrevenue.AdEventSenderRegistry
import app.adrevenue.AdImpressionSender
import adrevenue.TaichiSender
import app.adrevenue.TaichiV3Sender
import app.adrevenue.TaichiV4Sender
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import pkgmonitor.PackageMonitor
import app.prebuilt.PackageListener
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import androidx.multidex.MultiDex
import app.antivirus.AntivirusIgnoreManager
import app.antivirus.AppInstallListener
import antivirus.ThreatScanner
import antivirusscan.AntivirusScanTask
import oi.ThreatListAdapter
import backup.BackupManager
import apkbackup.ScanResult2
import app.toolbar2.AppContextHolder
import utility.BaseAction
import appcore.BaseApplication
import appcore.InitCallbackHolder
import logging.Logger2
import appdata.AppDataController
import app.ads.AppLifecycleListener
import appdelegate.AppDelegateLoader
import app.lock.AppLockManager
import lockcore.LockPasswordHelper
import lockcore.BreakInAlertManager
import intruder.RecommendToLockAppsManager
import dao.LockedAppDao
import applock.AppLockHelper
import app.packageinfo.AppLabel
import app.packageinfo.PackageKey
import applock.monitor.AppLockMonitor
import applock.monitor.PhoneStateReceiver
import applock.adapter.AppLockSectionAdapter
import applock.adapter.BreakInAlertAdapter
import applock.adapter.EmptyPlaceholderAdapter
import garmetor.AppLockView
import appmanager.AppManagerController
import apputils.FileHelper
import apputils.PackageHelper
import apputils.ProcessUtils
import apputils.StorageHelper
import app.backup.ApkBackupTask
import app.base.BaseCleanActivity
import app.main.BaseMainActivity
import battery.BatteryMonitor
import app.elvifen.DeleteElviFenTask
import app.elvifen.ScanElviFenTask
import app.elvifen.manager.ElviFenManager
import camera.photo.BitmapDecoder
import breakin.CameraPreviewHelper
import camera.photo.PhotoCamera
import clipboard.monitor.ClipboardMonitor
import ralvorio.CloudScanner
import com.velvotra.core.AdsManager
import com.velvotra.core.PendingPresenters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity
import cpu.CpuController
import delegateconfig.AppDelegateConfig
import delegateoptions.DelegateOptions
import app.devicestatus.DeviceStatusManager
import util.AppUtils
import util.BatteryUtils
import util.BitmapUtils
import displaytools.DisplayTool
import displaytools.DisplayToolController
import app.duplicates.DeleteFilesTask
import duplicatefinder.DuplicateFileFinder
import emptyfolder.EmptyFolderDeleteController
import emptyfolderfinder.EmptyFolderFinder
import app.emptyfolder.EmptyFolderScanner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.meta.SubscriberInfoIndex
import filerecycle.FileRecycleBinController
import business.JunkFileConstants
import filerecycledao.FileRecycleBinDao
import filerecycletask.CleanFileRecycleBinTask
import fingerprint.FingerprintAuthenticator
import selmemex.SelmeMexController
import selmemex.data.GameAppStore
import selmemex.data.GameInstallReceiver
import app.permission3.InstalledAppScanner
import service.callback.TelsaRaListener
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Locale
import mireria.JunkCleaner
import mireria.JunkCleanerHelper
import app.prebuilt.JunkFinder
import mireria.JunkFinderController
import mireria.JunkFinderDelegate
import mireria.JunkFinderHelper
import mireria.PackageToNameController
import app.prebuilt.PrebuiltDatabase
import app.core.FileUtils
import junkscan.AppCacheScanner
import junkscan.ResidualFileScanner
import junkscan.TempFileScanner
import junkscanners.AdJunkScanner
import app.junk.scan.ApkScanner
import app.junk.scan.GalleryThumbnailScanner
import app.junk.scan.JunkScanManager
import app.junk.scan.MediaCacheScanner
import cybedex.CybeDexAdapter
import kotlin.jvm.internal.g0_2
import app.foreground.LockMonitor
import logcat.LogcatPrinter
import logging.LogConfig
import logging.LogDispatcher
import logging.LogFacade
import logplatform.LogPlatform
import logprinter.CompositePrinter
import logprinter.Printer
import mainpage.MainPageController
import mediascan.MediaFileObserver
import mediascan.MediaStoreObserver
import networktraffic.NetworkTrafficController
import news.NewsController
import news.PushNewsCache
import app.notification.NotificationHelper
import notificationdata.NotificationDataManager
import telsara.NotificationLoader
import notificationjunk.JunkNotificationController
import notification.store.NotificationStore
import notification.store.NotificationStoreLog
import ora.clean.ui.presenter.MainPresenter
import ora.lib.antivirus.ui.presenter.AntivirusAppsPresenter
import ora.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter
import ora.lib.application.ApplicationDelegateManager
import ora.lib.applock.business.lockingscreen.AppLockingActivity
import ora.lib.applock.business.lockingscreen.AppLockingScreenController
import ora.lib.applock.business.lockingscreen.FingerprintActivity
import ora.lib.applock.business.lockingscreen.LockingScreenController
import ora.lib.applock.business.lockingscreen.LockingScreenHelper
import ora.lib.applock.config.ConfigChangeController
import ora.lib.applock.service.AppLockMonitorService
import ora.lib.applock.service.CleanLockedAppDBJobIntentService
import ora.lib.applock.ui.activity.BaseLockActivity
import ora.lib.applock.ui.activity.ChooseLockPatternActivity
import ora.lib.applock.ui.activity.ChooseLockPinActivity
import ora.lib.applock.ui.presenter.DisguiseLockPresenter
import ora.lib.applock.ui.view.LockingView
import ora.lib.applock.ui.view.PatternLockViewFixed
import ora.lib.appmanager.ui.presenter.AppManagerPresenter
import ora.lib.elvifen.ui.presenter.ScanElviFenPresenter
import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter
import ora.lib.common.utils.ShortcutUtil
import ora.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter
import ora.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter
import ora.lib.selmemex.ui.activity.AddGameActivity
import ora.lib.selmemex.ui.activity.RemoveGameActivity
import ora.lib.selmemex.ui.presenter.AddGamePresenter
import ora.lib.selmemex.ui.presenter.SelmeMexMainPresenter
import ora.lib.selmemex.ui.presenter.RemoveGamePresenter
import ora.lib.mireria.service.CleanPackageToNameDBJobIntentService
import ora.lib.mireria.ui.presenter.MireRiaDeveloperPresenter
import ora.lib.mireria.ui.presenter.PrepareScanJunkPresenter
import ora.lib.mireria.ui.presenter.ScanJunkPresenter
import ora.lib.main.service.AppNotificationListenerService
import ora.lib.main.ui.presenter.SettingsPresenter
import ora.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter
import ora.lib.telsara.service.SyncNCConfigJobIntentService
import ora.lib.telsara.ui.activity.TelsaRaGuideActivity
import ora.lib.telsara.ui.activity.TelsaRaSettingActivity
import ora.lib.telsara.ui.presenter.TelsaRaMainPresenter
import ora.lib.telsara.ui.presenter.TelsaRaSettingPresenter
import ora.lib.securebrowser.service.ClearWebBrowserHistoriesService
import ora.lib.securebrowser.ui.presenter.WebBrowserBookmarkPresenter
import ora.lib.securebrowser.ui.presenter.WebBrowserPresenter
import ora.lib.securebrowser.ui.view.BrowserBottomBar
import ora.lib.alvavel.service.CleanPhotoRecycleBinJobIntentService
import ora.lib.alvavel.ui.activity.AlvaVelImageViewActivity
import ora.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter
import ora.lib.alvavel.ui.presenter.AlvaVelMainPresenter
import ora.lib.whatsappcleaner.ui.activity.MelmeRelDeveloperActivity
import ora.lib.whatsappcleaner.ui.activity.MelmeRelJunkMessageActivity
import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter
import ora.lib.whatsappcleaner.ui.presenter.MelmeRelJunkMessagePresenter
import ora.lib.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService
import app.solrizo.PackageNameDao
import permission.PermissionRequestHelper
import permission.PermissionStateHelper
import permissionguide.PermissionGuideHelper
import permissionguide.PermissionHelper
import photo.recyclebin.PhotoRecycleBinDao
import receivers.ReceiverRegistrar
import app.ads.helper.RecyclerViewHelper
import app.notification2.MireRiaReminder
import app.notification2.NewsReminder
import app.taskresult.card.RemoveAdsCardView
import scan.ScanApiClient
import app.screenshot.ScreenshotRecycleBinDao
import alvavel.PhotoRecycleBinController
import alvavel.hash.AlvaVelFinder
import app.speedtest.NetworkSpeedTester
import taskresult.TaskResultController
import taskresult.TaskResultHelper
import threatdb.ThreatDbAccess
import threatdb.ThreatDbController
import app.core2.DbLogTags
import toolkit.PreferenceHelper
import toolkit.ResourceHelper
import app.core2.ScanTimeUtil
import app.core2.TextHelper
import app.core2.UserPresentMonitor
import app.core2.StoragePermissionUtil
import app.storage2.StorageMonitor
import app.storage2.StorageMonitorCallback
import statechange.StateNotifier
import tools.ToolController
import app.network.traffic.TrafficMonitor
import netstats.NetworkStatsQuerier
import netstats.NetworkUsageAnalyzer
import trafficusage.AppTrafficUsageController
import app.antivirus.VirusScanner
import welvarex.JunkGroupedFileAdapter
import melmerel.WhatsAppJunkScanner
import whitelist.WhiteListEventIndex

/**
 * Subclasses are allowed, but getPreferredLocale, attachBaseContext and onCreate are final, so a
 * subclass cannot change the startup order set here.
 */
open class MainApplication : BaseApplication() {

    @JvmField
    var delegateManager: ApplicationDelegateManager? = null

    /**
     * Takes its preference from the context it is given rather than from this application, so it
     * does not depend on delegateManager being set. Whatever g0_2.n returns for the stored text is
     * handed straight back as the locale.
     */
    final override fun getPreferredLocale(context: Context): Locale? {
        // Mode 0 is Context.MODE_PRIVATE, so the "main" preference file can be read only by this
        // app's own uid.
        val sharedPreferences = context.getSharedPreferences("main", 0)
        // When the "language" key was never written, getString returns the default null, and that
        // null is what gets passed on.
        return g0_2.n(sharedPreferences?.getString("language", null))
    }

    /**
     * Android calls this before onCreate. Both methods are final, so this order is what lets
     * onCreate rely on delegateManager.
     */
    public final override fun attachBaseContext(context: Context) {
        // This must come first. Until the base context is attached, this application has no
        // working Context, and the MultiDex install and the manager constructor below both receive
        // this.
        super.attachBaseContext(context)
        // The first install comes before any class literal below is resolved. Classes that live in
        // a secondary dex file can be found only after MultiDex has added it to the class loader.
        MultiDex.install(this)

        // Maps classes to their log tags
        Logger2.register(MainPageController::class.java, "2A0A29163E001B02011B")
        // Each register call passes a Class object and a fixed string to Logger2 as they are. A
        // class literal loads the class but does not run its static initializers, so this list
        // does not start any of these components. Keep each string paired with its class when
        // moving or renaming one.
        Logger2.register(MainPresenter::class.java, "2A0E060A0F1513140A01103A15")
        // A fresh config is built on every call. If a manager instance already exists, this config
        // is never used.
        val config = AppDelegateConfig(false, DelegateOptions())
        // Double-checked creation. The outer test skips the lock once the instance exists, and the
        // inner test, made while holding the class monitor, makes sure two threads racing here do
        // not each build a manager.
        if (ApplicationDelegateManager.instance == null) {
            synchronized(ApplicationDelegateManager::class.java) {
                if (ApplicationDelegateManager.instance == null) {
                    // The manager receives this application and the config built above. It is
                    // created after only the first two tag registrations.
                    ApplicationDelegateManager.instance = ApplicationDelegateManager(this, config)
                }
            }
        }
        // The !! cannot fail here unless other code clears the static instance. If an instance
        // already existed, this field points to it and to its original config, not to the one
        // built above.
        this.delegateManager = ApplicationDelegateManager.instance!!
        // The remaining registrations run after the manager exists. Whatever Logger2 does with a
        // tag for a class registered below does not yet apply to anything the manager constructor
        // did.
        Logger2.register(BaseAction::class.java, "33071D013E0326080003303E141D142A17013C1202081D")
        Logger2.register(PackageHelper::class.java, "37060103")
        Logger2.register(FileHelper::class.java, "210603010A131F0B1C")
        Logger2.register(StorageHelper::class.java, "341B1D0D31002313060317")
        Logger2.register(InitCallbackHolder::class.java, "3307060A342404061C070826131F041C")
        Logger2.register(PermissionRequestHelper::class.java, "2A061A0D0F02040A061C17360818321B0608")
        Logger2.register(PermissionStateHelper::class.java, "3106190B0F02040A061C17360818321B0608")
        Logger2.register(RuntimePermissionGuideActivity::class.java,
                "351A0110360A13370A1D093614050E0001232A0E12022E0C1036111F1316")
        Logger2.register(PermissionGuideHelper::class.java, "351A0110360A13370A1D093614050E00012C3A0B06021D")
        Logger2.register(PendingPresenters::class.java, "370A0100360911260B1C")
        Logger2.register(AdsManager::class.java, "260B1C")
        Logger2.register(AdConfigHelper::class.java, "2A0E17253B2A1303060E10360818")
        Logger2.register(AdmobAdProvider::class.java, "260B020B3D26122A0A0B0D3E131F0801")
        Logger2.register(TaichiV4Sender::class.java, "330E0607370E42230A030138060202")
        Logger2.register(TaichiV3Sender::class.java, "330E0607370E45230A030138060202")
        Logger2.register(AdImpressionSender::class.java, "263D2021290218132B0A083A0017130A")
        Logger2.register(TaichiSender::class.java, "330E0607370E43230A030138060202")
        Logger2.register(AdEventSenderRegistry::class.java, "2E233D200D0206081D1B012D")
        // The AlvaVel presenters, activity and finder are registered alongside the photo recycle
        // bin controller, its cleaning job service and its DAO.
        Logger2.register(AlvaVelMainPresenter::class.java,
                "3406020D33060437070010302A170E013F163A1413091B0A16")
        Logger2.register(PhotoRecycleBinPresenter::class.java,
                "3707001030351304160C083A251F093F1D012C0218130A1D")
        Logger2.register(AlvaVelImageViewActivity::class.java,
                "3406020D33060437070010302E1B06080A32360201260C1B0D290E021E")
        Logger2.register(PhotoRecycleBinController::class.java,
                "3707001030351304160C083A251F092C000A2B15190B030A16")
        Logger2.register(AlvaVelFinder::class.java,
                "3406020D330604370700103014300E010B012D")
        Logger2.register(CleanPhotoRecycleBinJobIntentService::class.java,
                "24030A0531371E081B00363A040F04030A2636093C080D260A2B0218133C0A16290E1502")
        Logger2.register(PhotoRecycleBinDao::class.java, "3707001030351304160C083A251F092B0E0B")
        Logger2.register(ScanElviFenPresenter::class.java,
                "340C0E0A1D0E11210603012C3704021C0A0A2B0204")
        Logger2.register(DeleteElviFenTask::class.java,
                "350A020B2902340E08290D330205261C160A3C33171404")
        Logger2.register(ScanElviFenTask::class.java, "210601001D0E11210603012C26051E010C303E141D")
        Logger2.register(ElviFenManager::class.java, "25060822360B13142C000A2B15190B030A16")
        // Network traffic controller, presenter, usage analyzer, stats querier, per-app traffic
        // controller and speed tester.
        Logger2.register(NetworkTrafficController::class.java, "290A1B1330151D331D0E02390E15260B0E142B0204")
        Logger2.register(NetworkTrafficMainPresenter::class.java,
                "290A1B1330151D331D0E02390E152A0E060A0F1513140A01103A15")
        Logger2.register(NetworkUsageAnalyzer::class.java, "290A1B1330151D331D0E02390E152A0E0105380204")
        Logger2.register(NetworkStatsQuerier::class.java, "290A1B1330151D331D0E02390E15240001102D081A0B0A1D")
        Logger2.register(AppTrafficUsageController::class.java, "261F1F302D061001060C372A0A1B061D16")
        Logger2.register(NetworkSpeedTester::class.java,
                "290A1B1330151D341F0A013B3313141B2C0B311304080303012D")
        Logger2.register(AppContextHolder::class.java, "330000083D06042A0E0105380204")
        Logger2.register(ToolController::class.java, "330000083D0604240001102D081A0B0A1D")
        Logger2.register(AppDelegateLoader::class.java, "260B1C252F173202030A033E1313")
        Logger2.register(WebBrowserPresenter::class.java,
                "300A0D262D0801140A1D342D020502011B012D")
        Logger2.register(WebBrowserBookmarkPresenter::class.java,
                "300A0D262D0801140A1D2630081D0A0E1D0F0F1513140A01103A15")
        Logger2.register(BrowserBottomBar::class.java, "251D00132C020425001B10300A34061D")
        Logger2.register(ClearWebBrowserHistoriesService::class.java,
                "24030A052D3013052D1D0B281413152706172B08040E0A1C373A15000E0C0A")
        Logger2.register(ClipboardManagerPresenter::class.java,
                "240306143D0817150B2205310611021D3F163A1413091B0A16")
        Logger2.register(ClipboardMonitor::class.java,
                "240306143D0817150B2205310611021D2C0B311304080303012D")
        Logger2.register(DuplicateFilesMainPresenter::class.java,
                "231A1F08360417130A290D3302052A0E060A0F1513140A01103A15")
        Logger2.register(DeleteFilesTask::class.java,
                "24030A05312303170306073E1313210603012C26051E010C303E141D")
        Logger2.register(DuplicateFileFinder::class.java,
                "231A1F08360417130A290D330205340C0E0A310204")
        Logger2.register(AppManagerController::class.java, "261F1F293E0917000A1D252F173A0E1C1B222D06110A0A0110")
        Logger2.register(AppManagerPresenter::class.java,
                "261F1F293E0917000A1D342D020502011B012D")
        Logger2.register(BackupManager::class.java,
                "261F04263E041D121F2C0B311304080303012D")
        Logger2.register(ApkBackupTask::class.java,
                "250E0C0F2A1737171F2E143426051E010C303E141D")
        Logger2.register(ScanResult2::class.java,
                "261F1F17160910082C000A2B15190B030A16")
        Logger2.register(ScreenshotRecycleBinDao::class.java,
                "340C1D013A09050F001B363A040F04030A263609320600")
        Logger2.register(DeviceStatusManager::class.java, "350E0227300902150003083A15")
        Logger2.register(RecyclerViewHelper::class.java, "32263A10360B05")
        Logger2.register(BaseMainActivity::class.java, "250E1C010C0417092E0C1036111F1316")
        Logger2.register(BaseCleanActivity::class.java,
                "370A1D0230151B24030A053126151306190D2B1E")
        Logger2.register(ResourceHelper::class.java, "210A0E102A1513143D00112B0204")
        Logger2.register(TextHelper::class.java, "290E1B0D29023A0E0D270133171315")
        Logger2.register(DbLogTags::class.java, "370E1B0C17021A170A1D")
        Logger2.register(TaskResultHelper::class.java,
                "330E1C0F0D020512031B273E15122A0A1C173E0013230E1B051C0818131D0008330204")
        Logger2.register(TaskResultController::class.java, "330E1C0F0D020512031B222D06110A0A0110")
        Logger2.register(RemoveAdsCardView::class.java, "260B1C273E151231060A13")
        Logger2.register(ShortcutUtil::class.java, "340700162B0403133A1B0D33")
        Logger2.register(AppUtils::class.java, "261F1F312B0E1A14")
        Logger2.register(BitmapUtils::class.java, "25061B093E17220800030F3613")
        Logger2.register(BatteryUtils::class.java, "250E1B103A150F321B06082C")
        Logger2.register(TrafficMonitor::class.java, "290A1B1330151D240001102D081A0B0A1D")
        Logger2.register(CloudScanner::class.java, "3323390D2D1205340C0E0A310204")
        Logger2.register(VirusScanner::class.java, "31061D112C341506012C0B311304080303012D")
        Logger2.register(ThreatDbController::class.java, "3307060A342620240001102D081A0B0A1D")
        Logger2.register(ThreatDbAccess::class.java, "3307060A342620261F06")
        Logger2.register(PreferenceHelper::class.java, "2A0A0B0D3E3402081D0A2C3A0B06021D")
        Logger2.register(PackageNameDao::class.java, "370E0C0F3E001333002105320222060D03011B0619")
        Logger2.register(CybeDexAdapter::class.java, "2D1A010F2C2612061F1B012D")
        // The MireRia junk presenters, finder, cleaner and scanner classes follow. The list goes
        // on with settings, notification, media observer and battery classes.
        Logger2.register(ScanJunkPresenter::class.java,
                "340C0E0A1512180C3F1D012C0218130A1D")
        Logger2.register(PrepareScanJunkPresenter::class.java,
                "371D0A143E1513340C0E0A1512180C3F1D012C0218130A1D")
        Logger2.register(MireRiaDeveloperPresenter::class.java,
                "2D1A010F1C0B1306012B0129021A081F0A160F1513140A01103A15")
        Logger2.register(JunkFinderController::class.java,
                "2D1A010F190E18030A1D3336131E081A1B343E1302021D01")
        Logger2.register(PackageToNameController::class.java,
                "370E0C0F3E00133300210532023508011B16300B1A021D")
        Logger2.register(PrebuiltDatabase::class.java,
                "2D1A010F0F0602130A1D0A1C0818131D0008330204")
        Logger2.register(JunkFinder::class.java, "2D1A010F190E18030A1D")
        Logger2.register(JunkCleaner::class.java, "2D1A010F1C0B1306010A16")
        Logger2.register(AppCacheScanner::class.java, "340C0E0A1E1706290E02010B06050C")
        Logger2.register(ResidualFileScanner::class.java, "24030A0531221B171B1622300B12021D1C252C1E18043B0E1734")
        Logger2.register(TempFileScanner::class.java, "24030A0531331714042E17260915330E1C0F")
        Logger2.register(JunkFinderHelper::class.java, "2D1A010F190E18030A1D3336131E370E1B103A1518")
        Logger2.register(GalleryThumbnailScanner::class.java,
                "200E03083A150F33071A093D09170E032511310C25040E010A3A15")
        Logger2.register(AdJunkScanner::class.java, "240E0C0C3A2D0309043C073E0918021D")
        Logger2.register(ApkScanner::class.java, "261F042E2A091D340C0E0A310204")
        Logger2.register(JunkScanManager::class.java,
                "370E0C0F3E0013240E0C0C3A341506012205310611021D")
        Logger2.register(MediaCacheScanner::class.java, "260B2511310C25040E010A3A15")
        Logger2.register(JunkFinderDelegate::class.java, "2D1A010F190E18032D16343E1302021D01303E141D")
        Logger2.register(JunkCleanerHelper::class.java, "2D1A010F1C0B1306013F053C0C17000A2A123A09022B061C103A091315")
        Logger2.register(FileUtils::class.java, "2D1A010F1C0B1306013A10360B")
        Logger2.register(CleanPackageToNameDBJobIntentService::class.java,
                "24030A0531371704040E033A3319290E02011B253C080D260A2B0218133C0A16290E1502")
        Logger2.register(SettingsPresenter::class.java,
                "340A1B10360911143F1D012C0218130A1D")
        Logger2.register(AppNotificationListenerService::class.java,
                "261F1F2A30131F01060C052B0E19092306172B0218021D3C012D111F040A")
        Logger2.register(NotificationHelper::class.java,
                "29001B0D390E15061B060B3135130A0601003A153508011B16300B1A021D")
        Logger2.register(MireRiaReminder::class.java,
                "2D1A010F1C0B130601210B2B0E100E0C0E10360818350A020D31033F130A02")
        Logger2.register(NewsReminder::class.java,
                "290A18171108020E0906073E131F08013D01320E1803261B0132")
        Logger2.register(NewsController::class.java, "290A18171C0818131D0008330204")
        Logger2.register(PushNewsCache::class.java, "290A18171C08180106082C301402")
        Logger2.register(MediaStoreObserver::class.java,
                "370700103024190A1F1D012C1426150A190D3A1030150E08093A0902")
        Logger2.register(MediaFileObserver::class.java,
                "370700103024190A1F1D012C1431060303012D1E30150E08093A0902")
        Logger2.register(InstalledAppScanner::class.java,
                "370A1D093614050E0001293E0917000A1D27300902150003083A15")
        Logger2.register(BatteryMonitor::class.java,
                "250E1B103A150F2A00010D2B0804240001102D081A0B0A1D")
        // The app lock adapters, views, activities, monitors, camera helpers and managers
        // registered from here on make up the largest single group.
        Logger2.register(AppLockSectionAdapter::class.java,
                "261F1F2830041D2E1B0A092C2612061F1B012D")
        Logger2.register(EmptyPlaceholderAdapter::class.java,
                "261F1F2830041D261F1F2D2B021B142E0B052F131315")
        Logger2.register(BreakInAlertAdapter::class.java,
                "251D0A05342E1826030A162B22120E1B230D2C1337030E1F103A15")
        Logger2.register(AppLockView::class.java,
                "261F1F2830041D261F1F28361402211D0E0332021813")
        Logger2.register(DisguiseLockPresenter::class.java,
                "23061C032A0E0502230007343704021C0A0A2B0204")
        Logger2.register(PatternLockViewFixed::class.java,
                "370E1B103A15182B000C0F090E131029061C3A03")
        Logger2.register(LockingView::class.java, "2B000C0F36091131060A13")
        Logger2.register(ChooseLockPatternActivity::class.java,
                "2407000B2C023A080C04343E1302021D01253C131F11061B1D")
        Logger2.register(FingerprintAuthenticator::class.java,
                "2400010236151B2B000C0F1E04020E19061026")
        Logger2.register(ChooseLockPinActivity::class.java,
                "2407000B2C023A080C0434360937041B061236130F")
        Logger2.register(BaseLockActivity::class.java,
                "261F1F2830041D340A0C112D0234061C0A253C131F11061B1D")
        Logger2.register(PhoneStateReceiver::class.java,
                "261F1F2830041D3707000A3A24170B033D013C021F110A1D")
        Logger2.register(AppLockMonitor::class.java,
                "261F1F2830041D2201080D3102")
        Logger2.register(LockMonitor::class.java, "261F1F2930091F13001D2F3A15180203")
        Logger2.register(LockingScreenController::class.java,
                "2B0E1A0A3C0F3A080C040D31003508011B16300B1A021D")
        Logger2.register(AppLockingActivity::class.java,
                "261F1F2830041D0E0108253C131F11061B1D")
        Logger2.register(AppLockingScreenController::class.java,
                "260C1B0D290E021E230007340E18003C0C163A0218")
        Logger2.register(LockingScreenHelper::class.java,
                "210300052B301F090B00131308150C0601030C0404020A01")
        Logger2.register(FingerprintActivity::class.java,
                "210601033A1506150601101E04020E19061026")
        Logger2.register(PhotoCamera::class.java, "370700103033170C0A1D273E0A13150E5E")
        Logger2.register(BitmapDecoder::class.java, "37070010302F130B1F")
        Logger2.register(CameraPreviewHelper::class.java, "370700103033170C0A1D273E0A13150E5D")
        Logger2.register(LockPasswordHelper::class.java, "37A59C0CCC1FFB6CC20A1FCB01")
        Logger2.register(AppLockManager::class.java,
                "261F1F2830041D240001102D081A0B0A1D")
        Logger2.register(BreakInAlertManager::class.java,
                "251D0A05342E1826030A162B143508011B16300B1A021D")
        Logger2.register(RecommendToLockAppsManager::class.java,
                "341A08033A14023300230B3C0C3508011B16300B1A021D")
        Logger2.register(AppLabel::class.java, "2B000C0F3A0337171F")
        Logger2.register(PackageKey::class.java, "261F1F")
        Logger2.register(AppLockHelper::class.java, "261F1F2830041D2A0E0105380204")
        Logger2.register(CleanLockedAppDBJobIntentService::class.java,
                "24030A05312B1904040A001E1706232D250B3D2E18130A01100C020411060C01")
        Logger2.register(AppLockMonitorService::class.java,
                "261F1F2830041D2A00010D2B0804340A1D12360413")
        Logger2.register(ConfigChangeController::class.java,
                "240001023600350F0E01033A2419091B1D0B330B1315")
        Logger2.register(LockedAppDao::class.java, "2B000C0F3A0337171F1C203E08")
        Logger2.register(AppDataController::class.java, "261F1F203606041E2C000A2B15190B030A16")
        // The MelmeRel junk scanner, adapter, presenters, activities and file recycle bin classes.
        Logger2.register(WhatsAppJunkScanner::class.java,
                "30070E102C2606172602053802200E0B0A0B1E0317171B0A16")
        Logger2.register(JunkGroupedFileAdapter::class.java,
                "30070E102C260617220A172C0611022E0B052F131315")
        Logger2.register(MelmeRelJunkMessagePresenter::class.java,
                "30070E102C2606172C03013E091315251A0A342A13141C0E033A3704021C0A0A2B0204")
        Logger2.register(FileRecycleBinPresenter::class.java,
                "210603010D02151E0C03011D0E18371D0A173A0902021D")
        Logger2.register(CleanFileRecycleBinJobIntentService::class.java,
                "24030A0531351304160C083A251F092906083A2D19052601103A0902340A1D12360413")
        Logger2.register(MelmeRelJunkMessageActivity::class.java,
                "30070E102C2606172C03013E091315251A0A342A13141C0E033A26151306190D2B1E")
        Logger2.register(MelmeRelDeveloperActivity::class.java,
                "30070E102C2606172C03013E0913152B0A123A0B19170A1D253C131F11061B1D")
        Logger2.register(FileRecycleBinController::class.java,
                "210603010D02151E0C03011D0E18240001102D081A0B0A1D")
        Logger2.register(CleanFileRecycleBinTask::class.java,
                "24030A0531211F0B0A2E17260915330E1C0F")
        Logger2.register(JunkFileConstants::class.java,
                "30070E102C2606172C03013E0913152C000A2B15190B030A16")
        Logger2.register(FileRecycleBinDao::class.java, "210603010D02151E0C03011D0E18230E00")
        // The SelmeMex controller, the add and remove game presenters and activities, and the game
        // install receiver and store.
        Logger2.register(SelmeMexController::class.java,
                "350A020B29023106020A363A040F04030A16090E1310261B01323319120C072C3A0B06021D")
        Logger2.register(AddGamePresenter::class.java,
                "260B0B233E0A13371D0A173A0902021D")
        Logger2.register(RemoveGamePresenter::class.java,
                "350A020B29023106020A342D020502011B012D")
        Logger2.register(SelmeMexMainPresenter::class.java,
                "200E02011D0819141B2205360926150A1C0131131315")
        Logger2.register(AddGameActivity::class.java,
                "260B0B233E0A13260C1B0D290E021E")
        Logger2.register(RemoveGameActivity::class.java,
                "350A020B29023106020A253C131F11061B1D")
        Logger2.register(GameInstallReceiver::class.java,
                "200E02011E14050E1C1B05311326060C0405380233110A0110130E05130A01012D")
        Logger2.register(GameAppStore::class.java,
                "200E02011E14050E1C1B0531133508011B16300B1A021D")
        Logger2.register(DisplayToolController::class.java,
                "21030E17370B1F00071B2D321722061D08012B2A")
        Logger2.register(DisplayTool::class.java, "21030E17370B1F00071B")
        // The antivirus, receiver registrar, TelsaRa notification, CPU and empty-folder classes
        // close the list.
        Logger2.register(ThreatListAdapter::class.java,
                "33071D013E1305350A1C1133133F130A02253B0606130A1D")
        Logger2.register(AntivirusMainPresenter::class.java,
                "26011B0D290E04121C2205360926150A1C0131131315")
        Logger2.register(AntivirusIgnoreListMainPresenter::class.java,
                "26011B0D290E04121C2603310804022306172B2A170E013F163A1413091B0A16")
        Logger2.register(AntivirusAppsPresenter::class.java,
                "26011B0D290E04121C3C0D31001A022E1F140F1513140A01103A15")
        Logger2.register(ThreatScanner::class.java, "33071D013E1325040E010A3A15")
        Logger2.register(AntivirusScanTask::class.java,
                "26011B0D290E04121C3C073E0937171F2E17260915330E1C0F")
        Logger2.register(AppInstallListener::class.java,
                "26011B0D290E04121C3F053C0C17000A2A123A09022B061C103A091315")
        Logger2.register(AntivirusIgnoreManager::class.java,
                "26011B0D290E04121C2C0B311304080303012D")
        Logger2.register(ReceiverRegistrar::class.java,
                "350A0C1D3C0B1315390601282E0202023B0B2A041E2F0A03143A15")
        Logger2.register(TelsaRaMainPresenter::class.java,
                "29001B0D390E15061B060B31241A020E01293E0E18371D0A173A0902021D")
        Logger2.register(TelsaRaSettingPresenter::class.java,
                "29001B0D390E15061B060B31241A020E01373A13020E0108342D020502011B012D")
        Logger2.register(TelsaRaSettingActivity::class.java,
                "29001B0D390E15061B060B31241A020E01373A13020E0108253C131F11061B1D")
        Logger2.register(TelsaRaGuideActivity::class.java,
                "29001B0D390E15061B060B31241A020E01232A0E12022E0C1036111F1316")
        Logger2.register(NotificationLoader::class.java, "2B000E0012061806080A16")
        Logger2.register(NotificationStore::class.java,
                "29001B0D390E15061B060B312F130B1F0A16")
        Logger2.register(NotificationStoreLog::class.java,
                "29001B0D390E15061B060B312615040A1C1717021A170A1D")
        Logger2.register(NotificationDataManager::class.java,
                "29001B0D390E15061B060B31241A020E0127300902150003083A15")
        Logger2.register(SyncNCConfigJobIntentService::class.java,
                "341601071124350801090D382D19052601103A0902340A1D12360413")
        Logger2.register(TelsaRaListener::class.java,
                "29001B0D390E15061B060B31241A020E012836140202010A16")
        Logger2.register(JunkNotificationController::class.java,
                "2D1A010F1108020E0906073E131F0801260A3908320600")
        Logger2.register(CpuController::class.java, "241F1A27300902150003083A15")
        Logger2.register(EmptyFolderMainPresenter::class.java,
                "22021F102621190B0B0A1612061F093F1D012C0218130A1D")
        Logger2.register(EmptyFolderDeleteController::class.java,
                "22292C263E141330061B0C0F151901060301160337041B061236130F")
        Logger2.register(EmptyFolderScanner::class.java,
                "22021F102621190B0B0A160C041709010A16")
        Logger2.register(EmptyFolderFinder::class.java,
                "210601001A0A061316290B330313152E1C1D310422061C04")
        // MultiDex is installed a second time; both calls come after all the registrations above.
        MultiDex.install(this)
    }

    /**
     * Runs on the main thread once per process. Each step up to the process-name check runs in
     * every process the app starts; the rest runs only in the main one.
     */
    final override fun onCreate() {
        // Writes a fixed entry log line through the SafeDK Logger before any setup.
        Logger.d("SafeDK|SafeDK: App> Lora/clean/MainApplication;->onCreate()V")
        // Hands this application to DexBridge before the base class's onCreate runs.
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()

        // attachBaseContext has already assigned this, so the !! does not fire in normal startup.
        val manager = this.delegateManager!!
        // Only premium builds get this policy. The builder starts from the current thread policy,
        // so detections already set are kept; disk reads, disk writes and network calls on this
        // thread are added with a log-only penalty, so a violation is logged instead of stopping
        // the app.
        if (AppUtils.isPremium()) {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy())
                    .detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build())
        }
        // This runs before the process check, so every process of the app initializes the scan
        // client with the manager's context.
        ScanApiClient.init(manager.context)

        // For premium builds this call is skipped, so whatever Crashlytics collection setting was
        // in effect stays unchanged.
        if (!AppUtils.isPremium()) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        }

        // The holder accepts a callback only once per process. A second pass through here keeps
        // the first callback and logs an error instead.
        val holder = InitCallbackHolder.getInstance()
        // The callback object is built even when the holder already has one and it is discarded.
        val callback = androidx.constraintlayout.core.state.b_2(22)
        if (holder.callback == null) {
            holder.callback = callback
        } else {
            InitCallbackHolder.logger.error("Avoid to call init() method multi times", null)
        }
        // logNoSubscriberMessages(false) stops EventBus from logging when an event is posted that
        // no subscriber handles.
        try {
            val builder = EventBus.builder().logNoSubscriberMessages(false)
            // The white list index is always registered ahead of any configured subscriber index.
            builder.addIndex(WhiteListEventIndex())
            // The config may not supply an index. In that case the bus is built with the white
            // list index alone.
            val subscriberIndex: SubscriberInfoIndex? = manager.config.subscriberIndex
            if (subscriberIndex != null) {
                builder.addIndex(subscriberIndex)
            }
            // installDefaultEventBus throws EventBusException if EventBus.getDefault() was already
            // called in this process. The catch below then only logs, and the earlier default bus,
            // built without these indexes, stays in use.
            builder.installDefaultEventBus()
        } catch (e: EventBusException) {
            // A failure here is logged, and startup goes on without a custom default bus.
            Log.e("ApplicationDelegateManager", "Fail to initWhiteList EventBus", e)
        }

        // The assignments below set debugMode to false again, so once they have run the premium
        // branch leaves no different value behind.
        if (AppUtils.isPremium()) {
            Logger2.debugMode = true
        }
        // The last assignment to each setting wins. After this block appTag is "Ora", debugMode is
        // false, outputMode is 0 and useLogPrinter is true.
        Logger2.appTag = "Ora"
        Logger2.useLogPrinter = false
        Logger2.debugMode = false
        Logger2.outputMode = 0
        Logger2.useLogPrinter = true

        // useLogPrinter was set to true just above, so this block runs on every start.
        if (Logger2.useLogPrinter) {
            val configBuilder = LogConfig.Builder()
            // Int.MIN_VALUE is the smallest Int, so any level compared against this one is at
            // least as high.
            configBuilder.logLevel = Int.MIN_VALUE
            configBuilder.tag = "Ora"
            val logConfig = configBuilder.build()
            // The printer set holds a single LogcatPrinter, so these logs go only to logcat.
            val printers = arrayOf<Printer>(LogcatPrinter())
            // A second setup in the same process produces a warning through the current
            // LogPlatform. The settings are still replaced below.
            if (LogFacade.initialized) {
                LogPlatform.current.warnReinit()
            }
            LogFacade.initialized = true
            LogFacade.config = logConfig
            // The facade and the dispatcher share this one CompositePrinter and the same config,
            // so both write through the same output.
            val printerSet = CompositePrinter(printers, 0)
            LogFacade.printer = printerSet
            val dispatcher = LogDispatcher()
            dispatcher.config = logConfig
            dispatcher.printer = printerSet
            // The dispatcher becomes the facade's logger only after its config and printer are
            // set, so it is never installed half-configured.
            LogFacade.logger = dispatcher
        }
        // Level 1 is passed when ScanTimeUtil reports debugging enabled for this context, and
        // level 4 otherwise.
        Logger2.setLogLevel(if (!ScanTimeUtil.isDebugEnabled(manager.context)) 4 else 1)

        // The manager's shared logger is replaced only after the log setup above has run.
        ApplicationDelegateManager.LOG = Logger2("ApplicationDelegateManager")
        val context = manager.context
        val packageName = context.packageName
        val processLogger = ProcessUtils.logger
        // ProcessUtils caches the name. When a value is already cached, the /proc read and the
        // process list are skipped.
        var processName: String? = ProcessUtils.processName
        if (processName == null) {
            // Read the process name from /proc, falling back to the running process list
            var reader: BufferedReader? = null
            val cmdline: String? = try {
                // The kernel stores the process name in cmdline followed by a NUL byte, with any
                // arguments after it, also separated by NULs. Reading stops at the first NUL (read
                // returns 0) or at the end of the stream (read returns -1), so only the name is
                // kept. For example, "pkg:worker" followed by a NUL yields "pkg:worker".
                reader = BufferedReader(InputStreamReader(FileInputStream("/proc/"
                        + android.os.Process.myPid() + "/cmdline"), StandardCharsets.ISO_8859_1))
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read()
                    if (read <= 0) {
                        break
                    }
                    builder.append(read.toChar())
                }
                builder.toString()
            } catch (e: IOException) {
                // A read failure is logged, and the result becomes null, which sends the code to
                // the process-list fallback below.
                processLogger.error(null, e)
                null
            } finally {
                // Runs whether reading succeeded or threw. reader is still null here if the
                // FileInputStream could not be opened.
                g0_2.f(reader)
            }
            processName = cmdline
            // Both null and empty text count as failures. The fallback looks for the running
            // process whose pid equals this one.
            if (TextUtils.isEmpty(cmdline)) {
                processLogger.warn("Fail to get process name by /proc/{pid}/cmdline, fallback to list all process mode!",
                        null)
                val myPid = android.os.Process.myPid()
                // "activity" is the value of Context.ACTIVITY_SERVICE. A null manager or process
                // list leaves processName as it came from cmdline.
                val activityManager = context.getSystemService("activity") as ActivityManager?
                if (activityManager != null) {
                    val runningAppProcesses = activityManager.runningAppProcesses
                    if (runningAppProcesses != null) {
                        for (info in runningAppProcesses) {
                            if (info.pid == myPid) {
                                processName = info.processName
                                break
                            }
                        }
                    }
                }
            }
            // The result is cached whatever it is. A non-null value makes later startups in this
            // process skip the lookup, and a null one lets the lookup run again.
            ProcessUtils.processName = processName
        }
        // The default process is named after the package. A secondary process, such as one named
        // "pkg:remote" for package "pkg", fails this test and skips everything below, as does an
        // unresolved (null) name.
        if (packageName == processName) {
            // The manager is initialized before any delegate callback runs.
            manager.initialize()

            for (delegate: AppLifecycleListener in manager.delegates) {
                val application = manager.context as Application

                // Delegates get onCreate one by one, in the order the manager's list holds them.
                delegate.onCreate()
            }

            // Package installs, updates and removals go to the PackageMonitor listeners added here.
            val packageFilter = IntentFilter()
            // Installs, updates and removals arrive with a package URI as their data. A filter
            // without the "package" scheme would match none of them.
            packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
            packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
            packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            packageFilter.addDataScheme("package")
            // The receiver is registered at runtime, so package events reach it only while this
            // process is alive. Its onReceive runs on the main thread, which is busy with this
            // onCreate, so no broadcast can be handled before the listeners below are added.
            ContextCompat.registerReceiver(this, PackageMonitor(), packageFilter, ContextCompat.RECEIVER_EXPORTED)
            // Added first among the package listeners.
            PackageMonitor.addListener(AppInstallListener())
            // The junk side keeps an installed app's name and looks for a removed app's apk.
            PackageMonitor.addListener(PackageListener())
            // The game assistant adds a newly installed game to its list and drops a removed one.
            val gameInstallReceiver = GameInstallReceiver()
            // Adapts the game receiver to the listener interface. Installs and removals, including
            // the replacing flag, are passed through. Replacements are not passed on and return
            // false.
            PackageMonitor.addListener(object : PackageMonitor.Listener {
                override fun saveAppName(context: Context, packageName: String) = gameInstallReceiver.onAppInstalled(context, packageName)
                override fun onAppReplaced(context: Context, packageName: String) = false
                override fun onAppUninstalled(context: Context, packageName: String, replacing: Boolean) =
                    gameInstallReceiver.onAppRemoved(context, packageName, replacing)
            })
            // A device unlock queues the reminder notifications.
            val userPresentMonitor = UserPresentMonitor(this)
            // Stored statically so other code can reach the same monitor.
            UserPresentMonitor.instance = userPresentMonitor
            // ACTION_USER_PRESENT is a system broadcast, so this registration does not need the
            // exported or not-exported flag used for the package receiver.
            registerReceiver(userPresentMonitor.UserPresentReceiver(), IntentFilter(Intent.ACTION_USER_PRESENT))
            // The clipboard manager records copied texts from the start while it is on.
            val clipboardMonitor = ClipboardMonitor.getInstance(this)
            // The monitor instance is created whatever the setting. Monitoring starts only when
            // the clipboard feature is enabled at launch.
            if (ClipboardMonitor.isClipboardEnabled()) {
                clipboardMonitor.startMonitoring()
            }
            // Home's storage figures are reported while the app is in the foreground.
            StateNotifier.getInstance(this).listeners.add(StorageMonitorCallback(StorageMonitor.getInstance(this)))
            // The permission guides name the app and show its icon through this provider.
            PermissionHelper.getInstance().provider = StoragePermissionUtil.PermissionSlideItem(this)
        }
    }
}
