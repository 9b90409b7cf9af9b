/*
 * A layout that shows an existing public link and lets the user open, share, edit or delete it. On
 * attach it injects its presenters, attaches to them and wires the buttons. The get presenter
 * answers through presentPublicLink, which stores the link model that the buttons then act on.
 * Deletion results, errors and edit requests leave the view through the companion's subjects,
 * which every instance shares. The expected order is initViews, then attach, then init with the
 * link id.
 */
package de.codecentric.centerdevice.base.android.presentation.view.publiclink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.app.ShareCompat
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.injection.components.PublicLinkComponent
import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel
import de.codecentric.centerdevice.base.android.presentation.presenter.publicLink.DeletePublicLinkPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.publicLink.DeletePublicLinkView
import de.codecentric.centerdevice.base.android.presentation.presenter.publicLink.GetPublicLinkPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.publicLink.GetPublicLinkView
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class PublicLinkAvailableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
                        RelativeLayout(context, attrs, defStyleAttr),
                        DeletePublicLinkView, GetPublicLinkView {

    companion object {
        /**
         * Emits true on attach and false on detach, outside edit mode.
         */
        private val availableSubject: PublishSubject<Boolean> = PublishSubject.create()
        val errorSubject: PublishSubject<String> = PublishSubject.create()
        val deleteLinkSubject: PublishSubject<Boolean> = PublishSubject.create()
        val editLinkSubject: PublishSubject<PublicLinkModel> = PublishSubject.create()
    }

    @Inject
    lateinit var getPublicLinkPresenter: GetPublicLinkPresenter

    @Inject
    lateinit var deletePublicLinkPresenter: DeletePublicLinkPresenter

    private var publicLinkShare: TextViewCustom? = null
    private var publicLinkDelete: TextViewCustom? = null
    private var publicLinkEdit: TextViewCustom? = null
    private var publicLinkText: TextViewCustom? = null
    /**
     * Stays null until presentPublicLink runs; while it is null, each button handler returns
     * without acting.
     */
    private var publicLinkViewModel: PublicLinkModel? = null

    init {
        isSaveEnabled = true
    }

    /**
     * The presenters are lateinit and injected in onAttachedToWindow, so calling this before the
     * view is attached throws UninitializedPropertyAccessException.
     */
    fun init(publicLinkId: String) {
        if (!isInEditMode) {
            getPublicLinkPresenter.getPublicLink(publicLinkId)
        }
    }

    /**
     * Must run before onAttachedToWindow, which sets listeners on these fields; any field still
     * null gets no listener.
     */
    fun initViews() {
        publicLinkShare = findViewById(R.id.public_link_share)
        publicLinkDelete = findViewById(R.id.public_link_delete)
        publicLinkEdit = findViewById(R.id.public_link_edit)
        publicLinkText = findViewById(R.id.public_link_text)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
        (context.getSystemService("public_link_component") as PublicLinkComponent).inject(this)
        getPublicLinkPresenter.attachView(this)
        deletePublicLinkPresenter.attachView(this)
        availableSubject.onNext(true)

        publicLinkShare?.setOnClickListener {
            val viewModel =  publicLinkViewModel ?: return@setOnClickListener
            // The context must be an Activity here, or the cast throws ClassCastException.
            ShareCompat.IntentBuilder.from(context as Activity)
                    .setType("text/plain")
                    .setChooserTitle(context?.getString(R.string.share))
                    .setText(viewModel.webUrl)
                    .startChooser()
        }
        publicLinkDelete?.setOnClickListener {
            val viewModel =  publicLinkViewModel ?: return@setOnClickListener
            // The model must carry a linkId, or the !! throws.
            deletePublicLinkPresenter.deletePublicLink(viewModel.linkId!!)
        }
        publicLinkEdit?.setOnClickListener {
            val viewModel =  publicLinkViewModel ?: return@setOnClickListener
            editLinkSubject.onNext(viewModel)
        }
      }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
        getPublicLinkPresenter.detachView(this)
        deletePublicLinkPresenter.detachView(this)
        availableSubject.onNext(false)
      }
    }

    override fun presentPublicLink(linkViewModel: PublicLinkModel) {
        publicLinkViewModel = linkViewModel
        val content = SpannableString(linkViewModel.webUrl)
        // Underlines the whole URL, from index 0 to its length.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        publicLinkText?.apply {
            text = content
            // Replaces any earlier listener, so a tap opens the URL from the latest call through
            // an ACTION_VIEW intent.
            setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkViewModel.webUrl))
                context.startActivity(intent)
            }
        }
    }

    override fun publicLinkDeleted(resultCode: Int) {
        // Only result code 1 counts as success and is sent to deleteLinkSubject; every other code
        // shows a message instead.
        when (resultCode) {
            1 -> deleteLinkSubject.onNext(true)
            else -> if (context != null) showMessage(context, "unable to delete link!")
        }
    }

    override fun getAppContext(): Context {
        return context
    }

    override fun showError(errorMessage: String) {
        errorSubject.onNext(errorMessage)
    }
    override fun hideLoading() {
    }

    override fun showLoading() {
    }
}
