/*
 * Turns a flat list of comments into RecyclerView rows: date headers, the current user's own
 * comments and other users' comments. It also tells a sticky-header decoration which rows are date
 * headers. Every change (updateList, addComment, editComment, removeCommentWith) goes through the
 * same steps. It rewrites localComments, rebuilds reversedItemList in createCommentList, and
 * submits a copy to the AsyncListDiffer. The differ's currentList is what all counts, view types,
 * binds and header lookups read. Because the built list is reversed, a row's date header sits at a
 * higher index than the row itself.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.DetailsCommentLeftItemBinding
import de.codecentric.centerdevice.base.android.databinding.DetailsCommentRightItemBinding
import de.codecentric.centerdevice.base.android.databinding.RecyclerViewDateItemBinding
import de.codecentric.centerdevice.base.android.presentation.model.CommentModel
import de.codecentric.centerdevice.base.android.presentation.util.getDateString
import de.codecentric.centerdevice.base.android.presentation.util.isSameDayAs
import de.codecentric.centerdevice.base.android.presentation.view.custom.EmptyViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom

import java.util.Date

class DetailsCommentsAdapter(
    private val onCommentLongClick: (CommentModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderCallback {

    companion object {
        private const val USER_COMMENT_ITEM_TYPE = 1
        private const val COMMENT_ITEM_TYPE = 2
        private const val DATE_ITEM_TYPE = 3
        private const val NO_COMMENTS_ITEM_TYPE = 4
    }

    /**
     * Compared with each comment's userId during the rebuild to choose an own right-side row or a
     * left-side row. Set it before updateList, because changing it alone does not rebuild the
     * rows.
     */
    var userId: String = ""
    /**
     * Comments from the last updateList call, in input order; add, edit and remove derive their
     * new list from it.
     */
    private var localComments: MutableList<CommentModel> = mutableListOf()
    /**
     * Diffs in the background and dispatches the changes to this adapter; all reads go through its
     * currentList.
     */
    private val differ: AsyncListDiffer<CommentListItem> =
        AsyncListDiffer(this, CommentsDiffUtil())

    // reversed list for handling the sticky headers
    private var reversedItemList = mutableListOf<CommentListItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            USER_COMMENT_ITEM_TYPE -> {
                val binding = DetailsCommentRightItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                UserCommentViewHolder(binding, onCommentLongClick)
            }
            COMMENT_ITEM_TYPE -> {
                val binding = DetailsCommentLeftItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CommentViewHolder(binding)
            }
            DATE_ITEM_TYPE -> {
                val binding = RecyclerViewDateItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                RecyclerViewDateViewHolder(binding)
            }
            NO_COMMENTS_ITEM_TYPE -> {
                EmptyViewHolder(parent.rootView)
            }
            else -> {
                throw IllegalStateException("Unknown view type for list of comments.")
            }
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The casts hold because getItemViewType gave this position the view type whose holder was
     * created for it. Other holders get no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserCommentViewHolder -> {
                val userCommentItem: UserCommentItem =
                    differ.currentList[position] as UserCommentItem
                holder.bind(userCommentItem.model)
            }
            is CommentViewHolder -> {
                val commentItem: CommentItem =
                    differ.currentList[position] as CommentItem
                holder.bind(commentItem.model)
            }
            is RecyclerViewDateViewHolder -> {
                val dateItem: CommentDateItem = differ.currentList[position] as CommentDateItem
                holder.bind(dateItem.date)
            }
        }
    }

    /**
     * This when has no else, so it covers every CommentListItem subtype; a new subtype must also
     * be added here and in isHeader.
     */
    override fun getItemViewType(position: Int): Int = when (differ.currentList[position]) {
        is UserCommentItem -> USER_COMMENT_ITEM_TYPE
        is CommentItem -> COMMENT_ITEM_TYPE
        is CommentDateItem -> DATE_ITEM_TYPE
        is EmptyItem -> NO_COMMENTS_ITEM_TYPE
    }

    /**
     * Scans from position up to the end for the first date header, which in the reversed list is
     * that row's day. Example: for [B, Date2, A, A, Date1], position 0 gives 2 and position 3
     * gives 4. If no header is found, it returns the list size.
     */
    override fun getHeaderPositionForItem(position: Int) = IntRange(
        start = position, endInclusive = (differ.currentList.size - 1)
    ).firstOrNull { isHeader(it) } ?: differ.currentList.size


    /**
     * getOrNull turns the size returned when no header exists, or any non-date row, into a no-op.
     */
    override fun bindHeaderData(header: View, position: Int) {
        (differ.currentList.getOrNull(position) as? CommentDateItem)?.let { commentDateItem ->
            header.findViewById<TextViewCustom>(R.id.details_comment_date_sticky).text =
                getDateString(commentDateItem.date, header.context)
        }
    }

    /**
     * Position -1 is RecyclerView's no-position value.
     */
    override fun isHeader(position: Int): Boolean = when (position) {
        -1 -> false
        else -> when (differ.currentList[position]) {
            is UserCommentItem, is CommentItem, is EmptyItem -> false
            is CommentDateItem -> true
        }
    }

    override fun getHeaderLayout(): Int = R.layout.details_comment_sticky_date_item

    fun updateList(comments: List<CommentModel>) {
        localComments.apply {
            clear()
            addAll(comments)
        }
        // AsyncListDiffer ignores a submitList call with the instance it already holds.
        // reversedItemList is also cleared and refilled on the next rebuild. Submitting it
        // directly would therefore skip updates and change the differ's current list underneath
        // it.
        createCommentList(comments)
        // Submit a copy so the differ receives a new list instance
        differ.submitList(reversedItemList.toMutableList())
    }

    /**
     * Drops only the first comment whose id equals commentTempId, if any, then appends comment at
     * the end of the input order.
     */
    fun addComment(commentTempId: String, comment: CommentModel) {
        removeElementWith(localComments, commentTempId)
        updateList(localComments + comment)
    }

    fun editComment(editedComment: CommentModel) {
        updateList(localComments.map {
            if (it.commentId == editedComment.commentId) {
                editedComment
            } else {
                it
            }
        })
    }

    fun removeCommentWith(commentId: String) {
        updateList(localComments.filter { it.commentId != commentId })
    }

    private fun removeElementWith(list: MutableList<CommentModel>, commentId: String) {
        list.find { it.commentId == commentId }?.let { list.remove(it) }
    }

    /**
     * Map comments to the new form with dates
     * Sample: The user "A", has several messages on Date1, after that on day2 comments from "A", then "B" then "A" again.
     * This should be visualized like this:
     * Date1
     * A
     * A...
     * A...
     * Date2
     * A
     * B
     * A
     */
    private fun createCommentList(list: List<CommentModel>) {
        // userId of the other user whose run of left-side comments is ongoing; the current user's
        // comments do not reset it.
        var lastComment: String? = ""
        var dateLimit = Date()

        reversedItemList.clear()

        // If list is empty then simply return it, no need to add date
        if (list.isEmpty()) {
            return
        }

        // Example: [A day1, A day1, own day1, A day1, B day2] builds Date1, A(sameAsAbove false),
        // A(true), own, A(false), Date2, B(false) before the reversal. A comment without
        // dateCreated gets no header and falls under the current day.
        list.forEach { comment ->
            comment.dateCreated?.let { dateCreated ->
                // Add first item as date if reversedItemList is empty
                if (reversedItemList.isEmpty()) {
                    reversedItemList.add(CommentDateItem(date = dateCreated))
                    // Setting dateLimit here makes the day check below pass, so the first comment
                    // does not get a second header.
                    dateLimit = dateCreated
                }
                // Add comments by date
                if (!dateCreated.isSameDayAs(dateLimit)) {
                    reversedItemList.add(CommentDateItem(date = dateCreated))
                    dateLimit = dateCreated
                }
            }

            // Add comments by user
            if (userId == comment.userId) {
                reversedItemList.add(UserCommentItem(comment))
            } else {
                // sameAsAbove is true only when the previous row is a left-side comment. The
                // own-comment check and the date-header check send a run that follows either of
                // them to false.
                when (lastComment == comment.userId) {
                    true -> {
                        // Consecutive comment from the same user
                        if ((reversedItemList.lastOrNull() as? UserCommentItem)?.model?.userId != userId &&
                            reversedItemList.lastOrNull() !is CommentDateItem
                        ) {
                            reversedItemList.add(CommentItem(comment.copy(sameAsAbove = true)))
                        }
                        else { reversedItemList.add(CommentItem(comment.copy(sameAsAbove = false))) }
                    }
                    false -> {
                        // Throws if another user's comment has no userId.
                        lastComment = comment.userId!!
                        reversedItemList.add(CommentItem(comment.copy(sameAsAbove = false)))
                    }
                }
            }
        }

        // Puts the last input comment at index 0 and each date header after its day's comments,
        // which getHeaderPositionForItem relies on.
        reversedItemList.reverse()
    }
}
