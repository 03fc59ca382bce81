/*
 * Switches a two-page browser between a website list (page 0) and a web page (page 1), held as two
 * child fragments in one container. Event observers registered in onCreateHook record the target
 * page in pendingPage, and onResumeHook calls selectPage when it differs from currentPage.
 * selectPage posts applyPageSelection to the container view, which updates both page fields, may
 * save the page as a sticky string, and hides one child while showing the other. initViews must
 * add the children first, or no switch takes effect.
 */
package com.quararo.core.presentation.activity.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.quararo.common.presentation.activity.CommonFragment
import com.quararo.core.R
import com.quararo.core.databinding.TwoPageBrowserBinding
import com.quararo.core.presentation.activity.history.TabActivity
import dev.braletia.vbpd.fragmentViewBinding

class BrowserFragment : CommonFragment(R.layout.two_page_browser) {
    /**
     * The factory binds the fragment's view through requireView, so binding may only be read while
     * the view exists.
     */
    private val bindingDelegate = fragmentViewBinding(BindingFactory())
    /**
     * The cast holds because BindingFactory returns a TwoPageBrowserBinding.
     */
    private val binding: TwoPageBrowserBinding
        get() = bindingDelegate.getValue(this, ::binding) as TwoPageBrowserBinding

    // Cached while the view exists, cleared in onDestroyHook
    private var browserBinding: TwoPageBrowserBinding? = null

    companion object {
        /**
         * Only records the target page: 1 when the selected tab has a nonzero status, 0 when
         * there is no tab. onResumeHook applies it.
         */
        private fun onSelectTabData(browser: BrowserFragment, receiver: String) {
            val selectedTab = TabActivity.getSelectedTab()
            val isWebPage = if (selectedTab == null) {
                false
            } else {
                selectedTab.status != 0
            }
            // A selected tab whose status is 0 also lands on page 0, the same as having no tab.
            if (isWebPage) {
                browser.pendingPage = 1
            } else {
                browser.pendingPage = 0
            }
        }

        private fun onWebSearchUrl(browser: BrowserFragment, url: String) {
            // Records a switch to the web page only from page 0; onResumeHook applies it.
            if (browser.currentPage == 0) {
                browser.pendingPage = 1
            }
        }

        /**
         * Follows the same rule as onWebSearchUrl: when page 1 is already showing, nothing
         * changes.
         */
        private fun onWebHistorySelected(browser: BrowserFragment, url: String) {
            if (browser.currentPage == 0) {
                browser.pendingPage = 1
            }
        }

        private fun onOpenUrlNotified(browser: BrowserFragment, url: String) {
            // A sticky event is replayed to new observers, so nothing happens when getChangedValue
            // yields null.
            if (browser.getChangedValue("TWO_NOTIFY_OPEN_URL_", url) == null) {
                return
            }
            // Unlike the other handlers, this one switches at once. pendingPage is set first, so
            // if selectPage returns false or the children are missing, onResumeHook still applies
            // page 1.
            if (browser.currentPage == 0) {
                browser.pendingPage = 1
                browser.selectPage(1, true)
            }
        }

        /**
         * Shows the website list (page 0) or the web page (page 1) among the two child fragments.
         * Does nothing when the child fragments have not been added yet.
         */
        private fun applyPageSelection(
            page: Int,
            browser: BrowserFragment,
            shouldNotify: Boolean,
        ) {
            try {
                // This check runs before currentPage is updated, so "web_page" is logged only on a
                // real move from page 0 to 1.
                if (page == 1 && browser.currentPage != page) {
                    browser.logEvent("web_page")
                }
                val websiteFragment = browser.childFragmentManager.findFragmentByTag(WebsiteFragment.TAG)
                val webFragment = browser.childFragmentManager.findFragmentByTag(WebFragment.getTagName())
                // Without both child fragments nothing changes, so pendingPage stays pending and
                // onResumeHook retries the switch later.
                if (websiteFragment == null || webFragment == null) {
                    return
                }
                // Making both fields equal stops onResumeHook from scheduling the same switch
                // again.
                browser.pendingPage = page
                browser.currentPage = page
                // The page is saved only when shouldNotify is false; for example, page 1 is saved
                // as the string "1".
                if (!shouldNotify) {
                    browser.saveStickyString("TWO_WEB_FRAGMENT_CHANGE_", page.toString())
                }
                if (page == 0) {
                    browser.childFragmentManager.beginTransaction()
                        .hide(webFragment)
                        .show(websiteFragment)
                        .commit()
                } else {
                    browser.childFragmentManager.beginTransaction()
                        .hide(websiteFragment)
                        .show(webFragment)
                        .commit()
                    // Runs only after the switch to the web page has been committed. A failed cast
                    // to HomeActivity is caught here, so the switch itself stays in place.
                    try {
                        val homeActivity = browser.activity as HomeActivity
                        homeActivity.checkSubVipDialog()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both fields start at 0, which matches initViews showing the website list and hiding the web
     * fragment.
     */
    private var pendingPage = 0
    private var currentPage = 0

    override fun setupOnCreate() {
        setBackPressEnabled(false)
    }

    override fun initViews() {
        browserBinding = binding
        // Children are added only when the container is empty, so a re-created view does not get
        // duplicate fragments.
        if (childFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            val transaction = childFragmentManager.beginTransaction()
            val websiteFragment = WebsiteFragment()
            val webFragment = WebFragment()
            transaction.add(R.id.fragmentContainer, websiteFragment, WebsiteFragment.TAG)
            transaction.add(R.id.fragmentContainer, webFragment, WebFragment.getTagName())
            transaction.hide(webFragment)
            transaction.commit()
        }
    }

    override fun onPauseHook() {
        super.onPauseHook()
    }

    override fun onCreateHook() {
        super.onCreateHook()
        // Only the open-URL observer is sticky; the other three react only to events sent after
        // registration.
        observeEvent("TWO_SELECT_TAB_DATA_", Observer<String> { receiver -> onSelectTabData(this, receiver) })
        observeEvent("TWO_WEB_SEARCH_URL_", Observer<String> { url -> onWebSearchUrl(this, url) })
        observeEvent("TWO_WEB_HISTORY_SELECT_", Observer<String> { data -> onWebHistorySelected(this, data) })
        observeStickyEvent("TWO_NOTIFY_OPEN_URL_", Observer<String> { url -> onOpenUrlNotified(this, url) })
    }

    override fun onResumeHook() {
        super.onResumeHook()
        // For example, a search event arriving on page 0 leaves pendingPage 1 and currentPage 0,
        // so resuming calls selectPage(1, true).
        if (currentPage != pendingPage) {
            selectPage(pendingPage, true)
        }
    }

    override fun onStopHook() {
        super.onStopHook()
    }

    override fun onStartHook() {
        super.onStartHook()
    }

    override fun onDestroyViewHook() {
        super.onDestroyViewHook()
    }

    override fun onDestroyHook() {
        super.onDestroyHook()
        browserBinding = null
    }

    /** Returns false when the fragment is not in state 6; otherwise posts the page switch to the container. */
    fun selectPage(page: Int, shouldNotify: Boolean): Boolean {
        // In any other stage nothing is scheduled, and pendingPage keeps the target for a later
        // resume.
        if (getLifecycleStage() != 6) {
            return false
        }
        // The switch runs later, from the view's message queue. When browserBinding is null,
        // nothing is posted, but the method still returns true.
        browserBinding?.fragmentContainer?.post {
            applyPageSelection(page, this, shouldNotify)
        }
        return true
    }

    /**
     * Returns the last page actually applied, not one that is still pending.
     */
    fun getCurrentPage(): Int {
        return currentPage
    }

    /**
     * Passed to fragmentViewBinding so the delegate can build the binding from the fragment's
     * view.
     */
    private class BindingFactory : (Fragment) -> ViewBinding {
        override fun invoke(fragment: Fragment): ViewBinding {
            return TwoPageBrowserBinding.bind(fragment.requireView())
        }
    }
}
