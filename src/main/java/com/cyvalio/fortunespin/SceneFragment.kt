/*
 * Shows a spinner scene with an arrow image over a chosen background image, and a gradient built
 * from a user-picked color behind both. An edit mode slides in a panel of selector buttons and a
 * color picker. The toolbar menu opens and closes that panel, and back press also closes it;
 * closing calls viewModel.applySelection. Choices from the popup menus and the color picker are
 * written into viewModel.provider, then updateBackgroundImage, updateMainBackground and
 * updateStatusBar run in that order. A billing helper created during toolbar setup decides whether
 * the ad banner runs and whether the remove-ads item shows.
 */
package com.cyvalio.fortunespin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.TranslateAnimation
import android.graphics.drawable.BitmapDrawable
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.MenuCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.MobileAds
import com.cyvalio.ad.AdBanner
import com.cyvalio.fortunespin.background.BackgroundList
import com.cyvalio.fortunespin.background.BackgroundManager
import com.cyvalio.fortunespin.billing.BillingHelper
import com.cyvalio.fortunespin.view.ArrowView
import com.cyvalio.ui.ColorPickerView
import com.cyvalio.utils.AboutDialog
import com.cyvalio.utils.BitmapUtils
import com.cyvalio.utils.ShareUtils

/**
 * Implements Main.BackPressHandler so the host activity can ask shouldConsumeBack whether this
 * fragment handled a back press.
 */
class SceneFragment : Fragment(), Main.BackPressHandler {


    companion object {
        val TAG: String? = SceneFragment::class.simpleName
    }

    /**
     * Built lazily because requireContext only works once the fragment is attached;
     * ViewModelProvider scopes the instance to this fragment, using a factory that takes the
     * context.
     */
    private val viewModel: FortuneSpinViewModel by lazy {
        val factory = FortuneSpinViewModelFactory(requireContext())
        ViewModelProvider(this, factory).get(FortuneSpinViewModel::class.java)
    }
    /**
     * Lazy, so the slide distance is mainView's width at first use and stays fixed afterwards; the
     * panel moves from one full width right of its place back to 0 over 350 ms.
     */
    private val showAnimation: TranslateAnimation by lazy {
        (view?.findViewById<ConstraintLayout>(R.id.mainView)!!.width.toFloat()).let {
            TranslateAnimation(it, 0f, 0f, 0f).apply {
                duration = 350
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        // Rebuilds the options menu once the panel is in place, so
                        // onCreateOptionsMenu now shows Done instead of Edit.
                        requireActivity().invalidateOptionsMenu()
                    }

                    override fun onAnimationStart(animation: Animation?) {
                        // Made visible at the start so the panels are drawn while sliding in; the
                        // color picker container copies the buttons' visibility so both panels
                        // stay in step.
                        requireView().findViewById<ConstraintLayout>(R.id.selectorButtons).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.colorPickerContainer).visibility = requireView().findViewById<ConstraintLayout>(R.id.selectorButtons).visibility
                    }

                })
            }
        }
    }
    /**
     * Slides the panel left by one full mainView width over 450 ms; the anticipate interpolator
     * pulls it back slightly before it moves out.
     */
    private val hideAnimation: TranslateAnimation by lazy {
        (view?.findViewById<ConstraintLayout>(R.id.mainView)!!.width.toFloat()).let {
            TranslateAnimation(0f, -it, 0f, 0f).apply {
                duration = 450
                interpolator = AnticipateInterpolator()
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        // Hidden only at the end so the panel stays visible during the slide; GONE
                        // also frees its layout space, and the menu rebuild then shows Edit again.
                        requireView().findViewById<ConstraintLayout>(R.id.selectorButtons).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.colorPickerContainer).visibility = requireView().findViewById<ConstraintLayout>(R.id.selectorButtons).visibility
                        requireActivity().invalidateOptionsMenu()
                    }

                    override fun onAnimationStart(animation: Animation?) {}

                })
            }
        }
    }
    /**
     * Built on the first click on the arrow button; picking an item stores its position as the
     * foreground selection and redraws the arrow.
     */
    private val arrowMenu: PopupMenu by lazy {
        val arrowMenuButton = requireView().findViewById<Button>(R.id.selectArrow)
        createPopupMenu(arrowMenuButton, viewModel.provider.foregrounds) { position ->
            viewModel.provider.foregrounds.selectedIndex = position
            updateArrowBitmap()
        }
    }
    private val backgroundMenu: PopupMenu by lazy {
        val bgMenuButton = requireView().findViewById<Button>(R.id.selectBg)
        createPopupMenu(bgMenuButton, viewModel.provider.backgrounds) { position ->
            val provider = viewModel.provider
            provider.backgrounds.selectedIndex = position
            val colorPicker =  requireView().findViewById<ColorPickerView>(R.id.colorPicker)
            // The color picker is enabled only when the chosen background is a pattern.
            colorPicker.isEnabled = provider.backgrounds[position].isPattern
            updateBackgroundImage()
        }
    }
    /**
     * Stays null until initBilling runs; hasPurchasedAds treats null as not purchased.
     */
    private var billingManager: BillingHelper? = null


    private class BackgroundPickerClickListener(
        private val provider: BackgroundManager,
        private val fragment: SceneFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val menu = fragment.backgroundMenu.menu
            // Menu items were added in list order, so position selectedIndex is the current
            // background; checking it before show marks the current choice in the popup.
            val selectedItem = menu.getItem(provider.backgrounds.selectedIndex)
            selectedItem.isChecked = true
            fragment.backgroundMenu.show()
        }
    }

    private class ArrowPickerClickListener(
        private val provider: BackgroundManager,
        private val fragment: SceneFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val menu = fragment.arrowMenu.menu
            val selectedItem = menu.getItem(provider.foregrounds.selectedIndex)
            selectedItem.isChecked = true
            fragment.arrowMenu.show()
        }
    }

    class ColorChangeListener(
        private val provider: BackgroundManager,
        private val fragment: SceneFragment
        ) : ColorPickerView.ColorChangeListener {

        /**
         * On each color change, shows the hex code, stores the color in the provider and rebuilds
         * the gradient behind the scene.
         */
        override fun onColorChanged(sender: ColorPickerView) {
            fragment.requireView().findViewById<TextView>(R.id.tvBackgroundColorCode).text = BitmapUtils.instance.colorToHex(sender.color)
            provider.bgColor = sender.color
            fragment.updateMainBackground()
        }
    }

    private class MenuItemClickListener(
        list: BackgroundList?,
        private val onSelected: (Int) -> Unit
    ) : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            // createPopupMenu gives every item id 0 and sets its order to the list index, so
            // item.order is the list position passed on.
            onSelected(item.order)
            return true
        }
    }

    override fun onResume() {
        super.onResume()
        // Resume ads only if needed
        if (!hasPurchasedAds()) {
            requireView().findViewById<AdBanner>(R.id.adBanner).resume()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)
        setupToolbar()
        setupListeners()
        // The arrow bitmap and gradient are sized from view width and height, so they are drawn
        // now only if layout is done; otherwise they wait for the first layout pass.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            updateArrowBitmap()
            updateBackgroundImage()
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the listener runs only once, not on every later layout
                    // change.
                    v.removeOnLayoutChangeListener(this)
                    updateArrowBitmap()
                    updateBackgroundImage()
                }
            })
        }
    }

    override fun shouldConsumeBack(): Boolean {
        // While the edit panel is visible, back closes it, which also applies the selection, and
        // returns true; otherwise returns false so the activity handles back.
        return if (requireView().findViewById<ConstraintLayout>(R.id.selectorButtons).visibility == View.VISIBLE) {
            hideSelectorButtons()
            true
        } else false
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.scene_fragment_menu, menu)
        MenuCompat.setGroupDividerEnabled(menu, true)
        menu.findItem(R.id.mnuRemoveAds).isVisible = shouldShowRemoveAds()
        // Edit and Done are mutually exclusive, chosen by panel visibility; the animation
        // listeners call invalidateOptionsMenu so this runs again after each slide.
        menu.findItem(R.id.mnuEdit).isVisible = requireView().findViewById<ConstraintLayout>(R.id.selectorButtons).visibility != View.VISIBLE
        menu.findItem(R.id.mnuEditDone).isVisible = requireView().findViewById<ConstraintLayout>(R.id.selectorButtons).visibility == View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.scene_fragment, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideBanner()
        // Billing is disconnected with the view because initBilling creates a new helper each time
        // a view is set up.
        billingManager?.disconnect()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Branches that don't return early set this tag, and it is logged once after the when
        // block.
        var tag = ""

        when (item.itemId) {
            R.id.mnuEdit -> {
                // Edit logs its own event with "y" and returns at once, skipping the shared log
                // below; closing the panel logs "n" in hideSelectorButtons.
                animateSelector(show = true)
                (requireActivity() as Main).logEvent("Options", "edit", "y")
                return true
            }
            R.id.mnuEditDone -> {
                hideSelectorButtons()
                return true
            }
            R.id.mnuRemoveAds -> {
                purchaseRemoveAds()
                return true
            }
            R.id.mnuAbout -> {
                AboutDialog(
                    context = requireContext(),
                    style = R.style.AppTheme,
                    iconRes = R.mipmap.ic_launcher,
                    rawTextRes = R.raw.about
                ).show(false)
                tag = "about"
            }
            R.id.mnuShare -> {
                ShareUtils.shareApp(requireContext(), requireContext().packageName)
                tag =  "share"
            }
            R.id.mnuVisitOnGP -> {
                ShareUtils.openPlayStore(requireContext(), requireContext().packageName)
                tag = "visit_gp" 
            }

            else -> return super.onOptionsItemSelected(item)
        }
        (requireActivity() as Main).logEvent("Options", tag, "")
        return true
    }

    override fun onPause() {
        super.onPause()
        if (!hasPurchasedAds())
            requireView().findViewById<AdBanner>(R.id.adBanner).pause()
    }

    private fun setupToolbar() {
        ShareUtils.setStatusBarColorRes(requireActivity(), R.color.status_bar_splash_color)
        (requireActivity() as AppCompatActivity).setSupportActionBar(
            requireView().findViewById<Toolbar>(R.id.toolbar)
        )
        // Billing starts here, so it exists only after onViewCreated has called setupToolbar.
        initBilling()
    }

    private fun initBilling() {
        billingManager = BillingHelper(requireContext(), object : BillingHelper.BillingListener {
            override fun onStateChanged() {
                // Each billing state change updates the menu and the banner.
                updateAdsState()
            }
        })
    }

    private fun shouldShowRemoveAds(): Boolean {
        return !hasPurchasedAds()
    }

    private fun hasPurchasedAds(): Boolean {
        return billingManager?.isNoAdsOwned == true
    }

    private fun updateAdsState() {
        // Refreshes the menu so the remove-ads item follows ownership; if owned, the banner is
        // hidden, otherwise the Mobile Ads SDK is initialized.
        requireActivity().invalidateOptionsMenu()
        if (hasPurchasedAds()) {
            hideBanner()
        } else {
            MobileAds.initialize(requireContext())
        }
    }

    private fun purchaseRemoveAds() {
        // Does nothing while billing is null; any exception from launchPurchase shows a toast and
        // logs the error text instead of the connection state.
        billingManager?.let { billing ->
            try {
                billing.launchPurchase(requireActivity())
                (requireActivity() as Main).logEvent(
                    "Purchase",
                    "purchaseRemoveAds",
                    if (billing.isConnected) "active" else "inactive"
                )
            } catch (e: Exception) {
                Toast.makeText(
                    requireContext(),
                    R.string.billing_error,
                    Toast.LENGTH_SHORT
                ).show()
                (requireActivity() as Main).logEvent(
                    "Purchase",
                    "purchaseRemoveAds",
                    getString(R.string.billing_error)
                )
            }
        }
    }

    private fun createPopupMenu(
        anchor: View,
        list: BackgroundList?,
        onSelected: (Int) -> Unit
    ): PopupMenu {
        // A null list gives an empty menu; every item goes into group 0 with id 0 and order equal
        // to its index.
        val popup = PopupMenu(requireContext(), anchor)
        list?.forEachIndexed { index, item ->
            popup.menu.add(0, 0, index, item.name)
                .setCheckable(true)
        }
        // The group is checkable and exclusive, so checking one item clears the others, like radio
        // buttons.
        popup.menu.setGroupCheckable(0, true, true)
        popup.setOnMenuItemClickListener(
            MenuItemClickListener(list, onSelected)
        )
        return popup
    }

    private fun setupListeners() {
        val provider = viewModel.provider
        // Arrow picker
        requireView().findViewById<Button>(R.id.selectArrow)
            .setOnClickListener(ArrowPickerClickListener(provider, this))
        // Background picker
        requireView().findViewById<Button>(R.id.selectBg)
            .setOnClickListener(BackgroundPickerClickListener(provider, this))
        // Color picker
        requireView().findViewById<ColorPickerView>(R.id.colorPicker).let { picker ->
            picker.setOnChangeListener(ColorChangeListener(provider, this))
            // The picker starts from the stored color and is enabled only for pattern backgrounds,
            // matching the rule in backgroundMenu.
            picker.color = provider.bgColor
            picker.isEnabled = provider.hasPatternBackground()
        }
        // Copy color code
        requireView().findViewById<TextView>(R.id.tvBackgroundColorCode).setOnClickListener {
            ShareUtils.copyToClipboard(requireContext(), requireView().findViewById<TextView>(R.id.tvBackgroundColorCode).text)
        }
    }

    private fun hideBanner() {
        requireView().findViewById<AdBanner>(R.id.adBanner).hideAd()
    }

    /**
     * Both panels run the same Animation instance, so they slide together and share one set of
     * listener callbacks.
     */
    private fun animateSelector(show: Boolean) {
        if (show) {
            requireView().findViewById<ConstraintLayout>(R.id.selectorButtons).startAnimation(showAnimation)
            requireView().findViewById<LinearLayout>(R.id.colorPickerContainer).startAnimation(showAnimation)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.selectorButtons).startAnimation(hideAnimation)
            requireView().findViewById<LinearLayout>(R.id.colorPickerContainer).startAnimation(hideAnimation)
        }
    }

    private fun hideSelectorButtons() {
        animateSelector(show = false)
        // The selection is applied when the slide-out starts, not when it ends.
        viewModel.applySelection()
        (requireActivity() as Main).logEvent("Options", "edit", "n")
    }

    private fun updateArrowBitmap() {
        val provider = viewModel.provider
        val context = requireContext()
        val arrowView = requireView().findViewById<ArrowView>(R.id.arrowView)!!
        // The provider builds the arrow bitmap at the arrow view's current size, so this must run
        // after layout; the context is cast to Main for event logging.
        val arrowItem = provider.selectedForeground(context, arrowView.width, arrowView.height)
        arrowView.bitmap = arrowItem.bitmap
        (context as Main).logEvent(
            "Image",
            "Pointer",
            arrowItem.name
        )
    }

    private fun updateBackgroundImage() {
        val provider = viewModel.provider
        val bgItem = provider.backgrounds[provider.backgrounds.selectedIndex]
        val bgView = requireView().findViewById<View>(R.id.backgroundImage)!!
        // The background is set from the selected item's resource id, and the gradient and status
        // bar are then redrawn to match.
        bgView.setBackgroundResource(bgItem.resourceId)
        (context as Main).logEvent(
            "Image",
            "Background",
            bgItem.name
        )
        updateMainBackground()
    }

    private fun updateMainBackground() {
        val provider = viewModel.provider
        val mainView = requireView().findViewById<ConstraintLayout>(R.id.mainView)!!
        // Create a gradient bitmap as background
        val gradientBitmap = provider.createGradientBitmap(mainView.width, mainView.height, provider.bgColor, BitmapUtils.instance.reduceSaturation(provider.bgColor))
        mainView.background = BitmapDrawable(resources, gradientBitmap)
        // The status bar color is refreshed after every background change.
        updateStatusBar()
    }


    /**
     * Помогает получить цвет фона по Drawable и задать соответствующий цвет статус бара.
     */
    private fun updateStatusBar() {
        val activity = requireActivity()
        // This overlay color is blended over the background color taken from the current
        // background drawable.
        val overlay = ContextCompat.getColor(requireContext(), R.color.status_bar_blend_foreground)
        val contentDrawable = requireView().findViewById<View>(R.id.backgroundImage)!!.background
        val backgroundColor = viewModel.getBackgroundColor(contentDrawable)

        // Apply color to status bar
        ShareUtils.setStatusBarColor(activity, ColorUtils.compositeColors(overlay, backgroundColor))
    }

}
