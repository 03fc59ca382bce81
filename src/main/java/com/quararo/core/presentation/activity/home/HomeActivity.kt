package com.quararo.core.presentation.activity.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.base.presentation.adapter.BaseFragmentPagerAdapter
import com.quararo.core.CoreApplication
import com.quararo.core.R
import com.quararo.core.databinding.TwoBsdialogSubVipBinding
import com.quararo.core.databinding.TwoPageHomeBinding
import com.quararo.core.presentation.activity.member.MemberActivity
import com.quararo.core.presentation.activity.screen.ScreenActivity
import com.quararo.core.presentation.activity.start.StartActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.item.NormalItemViewCustom
import unnamed.ActivityViews
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import unnamed.AdManager
import unnamed.AppUtils
import unnamed.DialogFactory
import unnamed.NotificationHelper
import unnamed.OnAdDismissCallback
import unnamed.PaymentState
import unnamed.RemoteConfigManager
import unnamed.TabItemSelectedListener
import unnamed.TimeFormatter

class HomeActivity : CommonActivity(R.layout.two_page_home) {

    private val _binding: TwoPageHomeBinding by viewBinding { activity: Activity ->
        TwoPageHomeBinding.bind(ActivityViews.findRootView(activity))
    }

    // Referencia a la vista, se libera al destruir la actividad
    private var binding: TwoPageHomeBinding? = null

    /**
     * LazyThreadSafetyMode.NONE assumes viewModel is only touched from the main thread.
     */
    @OptIn(KoinInternalApi::class)
    private val viewModel: HomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            HomeViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    private var pageBottomTabLayout: NavigationController? = null

    private var fragmentList: ArrayList<Fragment> = arrayListOf()
    private var fragmentTitleList: ArrayList<String> = arrayListOf()

    /**
     * Starts on index 1, the "Web" tab.
     */
    private var currentTab = 1

    private var tabJump = false

    private var tabClickCount = 0L

    private val eventChannel = Channel<Int>()

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.two_statusbar_color)
            .navigationBarColor(R.color.two_navigation_color)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initViews() {
        // Must run before handleStartIntent and setupTabs, because both read binding.
        binding = _binding
        handleStartIntent(intent)
        // Must run before setupTabs, which reads titles 0 to 2 and hands fragmentList to the pager
        // adapter.
        initFragments()
        setupTabs()
    }

    /**
     * Inicializa los fragmentos de la actividad Home.
     * Crea las instancias de los fragmentos y asigna los títulos correspondientes.
     */
    private fun initFragments() {
        // Agregar las instancias de los fragmentos a la lista de fragmentos
        fragmentList.add(FilmFragment())
        fragmentList.add(BrowserFragment())
        fragmentList.add(DownloadFragment())

        // Agregar los títulos correspondientes a la lista de títulos
        fragmentTitleList.add("Videos")
        fragmentTitleList.add("Web")
        fragmentTitleList.add("Download")
    }

    /**
     * Configura las pestañas de navegación.
     * Crea los elementos de las pestañas y los agrega al PageBottomTabLayout.
     */
    private fun setupTabs() {
        pageBottomTabLayout = binding?.tab?.custom()!!
            .addItem(
                createTabItem(
                    R.drawable.two_tab_icon_video,
                    R.drawable.two_tab_icon_video_on,
                    fragmentTitleList[0]
                )
            )
            .addItem(
                createTabItem(
                    R.drawable.two_tab_icon_browser,
                    R.drawable.two_tab_icon_browser_on,
                    fragmentTitleList[1]
                )
            )
            .addItem(
                createTabItem(
                    R.drawable.two_tab_icon_download,
                    R.drawable.two_tab_icon_download_on,
                    fragmentTitleList[2]
                )
            )
            .build()

        // Configurar el adaptador de fragmentos del ViewPager
        binding?.noSliderViewPager?.adapter = BaseFragmentPagerAdapter(
            supportFragmentManager,
            fragmentList,
            fragmentTitleList
        )

        // Establecer el límite de fragmentos en pantalla
        binding?.noSliderViewPager?.offscreenPageLimit = fragmentList.size

        // Deshabilitar el desplazamiento en el ViewPager
        binding?.noSliderViewPager?.setScanScroll(false)

        // Configurar la interacción del PageBottomTabLayout con el ViewPager
        pageBottomTabLayout?.setupWithViewPager(binding!!.noSliderViewPager)

        // Actualizar la referencia del fragmento activo en el Companion de WebFragment
        WebFragment.setPageType(currentTab)

        // Establecer la pestaña actual seleccionada
        binding?.noSliderViewPager?.setCurrentItem(currentTab, false)

        // Registrar la página y solicitar permiso para recibir notificaciones si el contador está en cero
        if (resumeCount == 0) {
            logEvent("home_page")

            // The event name is also sent as its own payload.
            saveString(QUEST_NOTIFY, QUEST_NOTIFY)
        }

        // Configurar el listener para detectar cambios de pestaña
        pageBottomTabLayout?.addTabItemSelectedListener(object : TabItemSelectedListener {
            override fun onRepeat(index: Int) {
            }

            override fun onSelected(index: Int, old: Int) {
                // Actualizar la referencia del fragmento activo en el Companion de WebFragment
                WebFragment.setPageType(index)

                // Actualizar la variable currentTab con el nuevo índice de la pestaña
                currentTab = index

                // Ocultar el teclado
                KeyboardUtils.hideSoftInput(this@HomeActivity)

                // Cambiar la visibilidad de los fondos de las pestañas
                binding?.run {
                    // All three backgrounds are hidden first, then only the one for the new index
                    // is shown.
                    videosBg.visibility = View.INVISIBLE
                    webBg.visibility = View.INVISIBLE
                    downloadBg.visibility = View.INVISIBLE

                    when (index) {
                        0 -> videosBg.visibility = View.VISIBLE
                        1 -> webBg.visibility = View.VISIBLE
                        2 -> downloadBg.visibility = View.VISIBLE
                    }
                }

                // Registrar eventos según la pestaña seleccionada
                when {
                    // Page events fire only when the index actually changes. Tab 1 logs
                    // "home_page", the same name used for the resume log.
                    index == 1 && old != 1 -> logEvent("home_page")
                    index == 2 && old != 2 -> logEvent("down_page")
                    index == 0 && old != 0 -> logEvent("document_page")
                }

                // tabJump is true only when the tab was changed by code, from the
                // WEB_HISTORY_SELECT, ADD_TASK_REFRESH or BACK_USE observers. Those switches are
                // not logged as clicks and do not count toward the ad threshold.
                if (!tabJump) {
                    when (index) {
                        1 -> logEvent("click_tab_home")
                        2 -> logEvent("click_tab_down")
                        else -> logEvent("click_document_down")
                    }

                    tabClickCount++

                    var tc = Int.MAX_VALUE
                    RemoteConfigManager.adConfig.ad_chance?.tapc?.let {
                        try {
                            tc = it.toInt()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The threshold stays at Int.MAX_VALUE when "tapc" is missing or not a number,
                    // so the ad branch is then effectively never reached. With "tapc" set to "3",
                    // every third counted tab click enters it.
                    if (tabClickCount >= tc) {
                        // The counter restarts at zero whether or not an ad ends up being shown. A
                        // purchased user or a false or missing "in4" still uses up the count.
                        tabClickCount = 0
                        lifecycleScope.launch {
                            var currentAdFlag =
                                RemoteConfigManager.adConfig.ad_chance?.in4 == true

                            // A purchase overrides the remote flag, so purchased users always take
                            // the no-ad path.
                            if (PaymentState.isPurchased()) {
                                currentAdFlag = false
                            }

                            withContext(Dispatchers.Main) {
                                if (currentAdFlag) {
                                    logEvent("tab_time")

                                    // Show ad
                                    val ad = AdManager.getInstance(this@HomeActivity)
                                    // With an ad, TAB_CHANGE is posted only after the ad is
                                    // dismissed. It carries currentTab at that moment, which may
                                    // differ from the index that triggered the ad.
                                    ad.show(this@HomeActivity, object : OnAdDismissCallback() {
                                        override fun onAdDismissed() {
                                            // Enviar el evento de cambio de pestaña con el índice actual
                                            saveString(TAB_CHANGE, currentTab.toString())
                                        }
                                    })
                                } else {
                                    // Enviar el evento de cambio de pestaña con el índice actual
                                    saveString(TAB_CHANGE, currentTab.toString())
                                }
                            }
                        }
                    } else {
                        // Enviar el evento de cambio de pestaña con el índice actual
                        saveString(TAB_CHANGE, currentTab.toString())
                    }
                } else {
                    // Enviar el evento de cambio de pestaña con el índice actual
                    saveString(TAB_CHANGE, currentTab.toString())
                }

                // Cleared after every selection, so the flag covers only the one switch that set
                // it.
                tabJump = false
            }
        })
    }

    private fun handleStartIntent(intent: Intent) {
        // Verificar si la actividad de inicio se abrió desde una notificación
        if (StartActivity.getClickType() == 2) {
            startAction = 2

            NotificationHelper.cancelNotification(this, StartActivity.getPushId())

            lifecycleScope.launch {
                // Verificar si el binding es nulo (la actividad no está lista)
                if (binding == null) {
                    // Establecer el tipo de inicio en 2 (notificación) y salir del método
                    StartActivity.setStartType(2)
                    return@launch
                } else {
                    // Restablecer el tipo de apertura de la actividad de inicio
                    StartActivity.setClickType(0)
                    // Abrir la pantalla de vídeo
                    openVideoScreen(StartActivity.getPushData())
                }
            }
        } else if (StartActivity.getClickType() == 5) {
            startAction = 5

            // Restablecer el tipo de apertura de la actividad de inicio
            StartActivity.setClickType(0)

            lifecycleScope.launch {
                // startMode becomes 1 only when info is exactly "1". Otherwise it keeps its
                // previous value.
                if (StartActivity.getPushData() == "1") {
                    startMode = 1
                }
            }
        } else if (StartActivity.getClickType() == 1) {
            // No hay acción para este tipo de apertura
        } else if (StartActivity.getClickType() == 6) {
            // A button of the permanent notification: its code picks the tab.
            StartActivity.setClickType(0)
            saveString(BACK_USE, StartActivity.getPushData())
        } else if (StartActivity.getClickType() == 4) {
            // A Firebase message: its link opens in the browser.
            StartActivity.setClickType(0)
            saveStickyString("TWO_NOTIFY_OPEN_URL_", StartActivity.getPushData())
        }
    }

    private fun openVideoScreen(filePath: String) {
        // Registrar un evento de clic en el video
        logEvent("click_video")

        // Crear una lista para almacenar la ruta del archivo de video
        val arrayList = ArrayList<String>()
        // ScreenActivity receives a one-element list holding the given path. The result comes back
        // with request code 2.
        arrayList.add(filePath)

        // Crear el Intent para abrir la pantalla de "ScreenActivity"
        val intent =
            ScreenActivity.createIntent(this)
                .putExtra("DATA1", 0)
                .putStringArrayListExtra("DATA2", arrayList)
                .putExtra("DATA3", "")
                .putExtra("DATA4", "")

        startIntent(intent, 2)
    }

    override fun initListeners() {
    }

    override fun initData() {
        // Cargar los datos del ViewModel
        viewModel.attach(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleStartIntent(intent)
    }

    override fun initComponents() {
        super.initComponents()

        // Escuchar la selección en el historial web
        observeEvent(WEB_HISTORY_SELECT, Observer<String> {
            // Establecer un indicador de salto de pestaña
            tabJump = true
            // Cambiar a la pestaña del navegador (índice 1)
            binding?.noSliderViewPager?.setCurrentItem(1, false)
        })

        // Escuchar el evento de actualización de tareas agregadas
        observeEvent(ADD_TASK_REFRESH, Observer<String> {
            // Establecer un indicador de salto de pestaña
            tabJump = true
            // Cambiar a la pestaña de descargas (índice 2)
            binding?.noSliderViewPager?.setCurrentItem(2, false)
        })

        // Escuchar el evento de apertura de video descargado completamente
        observeEvent(DOWNLOAD_VIDEO_COMPLETE_OPEN, Observer<String> {
            openVideoScreen(it)
        })

        // Escuchar el evento de registro de video descargado
        observeEvent(DOWNLOAD_VIDEO_COMPLETE_NOTIFY, Observer<String> {
            // An empty path is dropped and is not passed to notifyDownloadComplete.
            if (it.isEmpty()) {
                return@Observer
            }
            // Registrar el video como completado
            (application as CoreApplication).notifyDownloadComplete(it)
        })

        // Escuchar el evento de uso de la tecla de retroceso
        observeEvent(BACK_USE, Observer<String> {
            // Back-use codes map to tabs: "1" and "2" go to tab 0, "3" to tab 1, and "4", "7", "8"
            // and "9" to tab 2. Any other code is ignored.
            when (it) {
                "1", "2" -> {
                    tabJump = true
                    binding?.noSliderViewPager?.setCurrentItem(0, false)
                }
                "3" -> {
                    tabJump = true
                    binding?.noSliderViewPager?.setCurrentItem(1, false)
                }
                "4", "7", "8", "9" -> {
                    tabJump = true
                    binding?.noSliderViewPager?.setCurrentItem(2, false)
                }
            }
        })
    }

    override fun onCreateExtra() {
        setBlockRapidTaps(false)

        // Obtener el tipo de apertura de la actividad de inicio del Intent
        setStartType(intent.getIntExtra("START_TYPE", 0))
    }

    override fun onResumeHook() {
        super.onResumeHook()

        // Decrementar el contador y registrar la página al llegar a cero
        resumeCount--
        if (resumeCount == 0) {
            logEvent("home_page")

            saveString(QUEST_NOTIFY, QUEST_NOTIFY)
        } else if (resumeCount < 0) {
            resumeCount = 0
        }

        // Verificar si la actividad de inicio era de tipo 2 (inicio desde notificación)
        if (StartActivity.getStartType() == 2) {
            // Restablecer el tipo de inicio
            StartActivity.setStartType(-1)

            // Restablecer el tipo de apertura de la actividad de inicio
            StartActivity.setClickType(0)

            openVideoScreen(StartActivity.getPushData())
        }
    }

    override fun allowBackPress(): Boolean {
        // Posts the current tab index as a string. The false return goes to CommonActivity's back
        // handling.
        saveString(BACK_NOTIFY, currentTab.toString())
        return false
    }

    override fun onDestroyHook() {
        super.onDestroyHook()

        viewModel.release()

        CoreApplication.setHomeState(-1)

        AppUtils.state = 0

        // Cleared last, so the coroutine in handleStartIntent and the binding?. calls see null
        // after release.
        binding = null
    }

    override fun showBsDialogFrom(type: String, item: Any?) {
        super.showBsDialogFrom(type, item)

        if (type == "subVip") {
            logEvent("tc_sub")

            createBsDialog(TwoBsdialogSubVipBinding.inflate(layoutInflater), null, object : DialogFactory.BottomSheetBuilderCallback<TwoBsdialogSubVipBinding> {
                override fun onCreated(
                    binding: TwoBsdialogSubVipBinding,
                    params: BaseParams?,
                    dialog: BaseBottomSheetDialog,
                    fragment: BaseBottomSheetDialogFragment
                ) {
                    // Not cancelable, so the dialog closes only through the close or btn buttons.
                    dialog.setCancelable(false)

                    binding.run {
                        close.setOnClickListener {
                            fragment.dismiss()
                        }

                        btn.setOnClickListener {
                            logEvent("click_tc_sub")

                            // The sheet is dismissed before MemberActivity starts, and the result
                            // comes back with request code MEMBER.
                            fragment.dismiss()
                            startIntent(
                                MemberActivity.createIntent(this@HomeActivity),
                                MEMBER
                            )
                        }
                    }
                }
            }).showByBindingName(getSupportFM())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for request 9901 are forwarded as the raw resultCode. Channel() is a rendezvous
        // channel, so the coroutine suspends until a receiver obtained through getEventChannel
        // takes the value. It is cancelled if lifecycleScope ends first.
        if (requestCode == 9901) {
            lifecycleScope.launch {
                eventChannel.send(resultCode)
            }
        }
    }

    // Función para comprobar si se debe mostrar el diálogo de suscripción VIP
    fun checkSubVipDialog() {
        lifecycleScope.launch {
            // Verificar si el usuario ya ha comprado la versión VIP
            if (PaymentState.isPurchased()) {
                return@launch
            }

            // Obtener la configuración de la función de suscripción VIP
            val ydConfig = RemoteConfigManager.ydConfig

            // Si la función de suscripción VIP está deshabilitada, salir
            if (ydConfig.yd_chance?.sub_yd_show == "close") {
                return@launch
            }

            // Verificar si se debe mostrar el diálogo solo una vez al día
            if (ydConfig.yd_chance?.sub_yd_times == "1") {
                // Obtener la fecha de la última vez que se mostró el diálogo
                val key = stringPreferencesKey(SUB_SHOW_DATE)
                val date: String = getPreference(key, "")!!

                // Obtener la fecha actual
                val currentDate = TimeFormatter.format(System.currentTimeMillis(), "yyyyddMM")

                // Comprobar si se debe mostrar el diálogo
                if (date != currentDate) {
                    // Actualizar la fecha de la última vez que se mostró el diálogo
                    putPreference(
                        stringPreferencesKey(SUB_SHOW_DATE),
                        currentDate
                    )

                    // Mostrar el diálogo de suscripción VIP
                    showBsDialogFrom("subVip")
                }
            } else {
                // Si la bandera no está activa, salir
                if (subVipFlag != 1) {
                    return@launch
                }
                // Restablecer la bandera
                subVipFlag = 0
                // Mostrar el diálogo de suscripción VIP
                showBsDialogFrom("subVip")
            }
        }
    }

    fun getEventChannel(): Channel<Int> {
        return eventChannel
    }

    private fun createTabItem(
        resourceID: Int,
        resourceIDChecked: Int,
        title: String
    ): NormalItemViewCustom {
        return NormalItemViewCustom(this).apply {
            b(resourceID, resourceIDChecked, title)
            // Colors are ARGB hex: fully opaque for both the default and checked text.
            setTextDefaultColor(this@HomeActivity.parseColor("#FF9F9BC2"))
            setTextCheckedColor(this@HomeActivity.parseColor("#FF222222"))
        }
    }

    companion object {
        // Modo de inicio de la actividad
        var startAction = 0

        // Modo de inicio de la actividad
        var startMode = 0

        // Contador que se decrementa al volver a la actividad
        private var resumeCount = 0

        // Indicador para mostrar el diálogo de suscripción VIP
        var subVipFlag = 0

        // Evento para solicitar el permiso de notificaciones
        private const val QUEST_NOTIFY = "TWO_HOME_NOTIFY_PERMISSION_"

        // Evento de selección en el historial web
        private const val WEB_HISTORY_SELECT = "TWO_WEB_HISTORY_SELECT_"

        // Evento de actualización de tareas agregadas
        private const val ADD_TASK_REFRESH = "TWO_ADD_TASK_REFRESH_"

        // Evento de apertura de un video descargado
        private const val DOWNLOAD_VIDEO_COMPLETE_OPEN = "TWO_DOWNLOAD_VIDEO_COMPLETE_OPEN_"

        // Evento de aviso de un video descargado
        private const val DOWNLOAD_VIDEO_COMPLETE_NOTIFY = "TWO_DOWNLOAD_VIDEO_COMPLETE_NOTIFY_"

        // Evento de uso de la tecla de retroceso
        private const val BACK_USE = "TWO_BACK_USE_"

        // Clave de preferencias con la fecha de la última vez que se mostró el diálogo de suscripción VIP
        private const val SUB_SHOW_DATE = "TWO_SUB_SHOW_DATE_"

        // Evento enviado al volver atrás desde Home
        private const val BACK_NOTIFY = "TWO_HOME_BACK_"

        // Código de solicitud para la pantalla de miembros
        private const val MEMBER = 3

        // Evento de cambio de pestaña
        private const val TAB_CHANGE = "TWO_TAB_CHANGE_"

        fun createIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java)
        }
    }
}
