/*
 * Builds a post row entirely in code: a vertical root holding a header row, text views, empty
 * columns for media and attachments, action rows, a stats row and comment and footer columns, each
 * added in screen order. Many views are exposed under two field names that refer to the same
 * object, so a binder may use either. The helpers row, column, text and image each create a view,
 * add it to the given parent and return it. ItemClickListener passes on the tapped view, its
 * position and its item.
 */
package holders;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.parser.DeviceInfo;
import com.valtevel.woworker.R;

/**
 * The row holder of a wall post and the click callback of post lists. The holder builds its own
 * views: a header (avatar, badge, author, date, category), the title and text, a content area for
 * media and attachments, and the action, reaction, stats and footer rows. The binders of each post
 * kind fill them.
 */
public class PostHolders {

    /** Told when a row of a post list is tapped. */
    public interface ItemClickListener {
        /**
         * item is passed as Object, so the receiver decides its type.
         */
        void onItemClick(View view, int position, Object item);
    }

    /** Holder of one post row. Fields with two names refer to the same view. */
    public static class PostHolder extends RecyclerView.ViewHolder {

        /**
         * mMainPostLayout, cellLayout and touchArea are all the root view itself.
         */
        public final LinearLayout mMainPostLayout;
        public final LinearLayout cellLayout;
        public final LinearLayout headerLayout;
        /**
         * 40 dp avatar, also reachable as authorImage.
         */
        public final ImageView mUserProfileImageView;
        public final ImageView authorImage;
        /**
         * 16 dp badge beside the avatar, also reachable as authorBadge.
         */
        public final ImageView mUserProfileProImageView;
        public final ImageView authorBadge;
        public final ImageView mAutoFillClmsImageView;
        public final TextView mUserNameTextView;
        public final TextView authorName;
        public final TextView dateText;
        /**
         * mImportantAction and mToggleGroupsIcon are 24 dp icons at the end of the header,
         * important first.
         */
        public final ImageView mToggleGroupsIcon;
        public final ImageView mImportantAction;
        public final TextView mCategoryCountryListTextView;
        public final TextView categoryText;
        public final TextView mPostTitleTextView;
        public final TextView titleText;
        public final TextView mPostTextTextView;
        public final TextView bodyText;
        /**
         * previewText and mSeeMoreOption have no second name.
         */
        public final TextView previewText;
        public final TextView mSeeMoreOption;
        public final LinearLayout mPostContentLayout;
        public final LinearLayout contentLayout;
        public final LinearLayout mAttachmentsContainer;
        public final LinearLayout datesLayout;
        public final LinearLayout eventLayout;
        public final LinearLayout extrasLayout;
        public final LinearLayout mAwActionView;
        public final TextView mAwActionTextView;
        public final TextView mAwActionAction1;
        public final TextView mAwActionAction2;
        public final TextView mAwActionAction3;
        public final TextView mAwParticipationTextView;
        public final TextView mCatActionTextView;
        public final CheckBox mCatActionCheckbox;
        public final TextView mFacebookShareTextView;
        public final LinearLayout actionsLayout;
        public final LinearLayout reactionsLayout;
        public final LinearLayout statsLayout;
        public final ImageView likesIcon;
        public final TextView likesText;
        public final ImageView commentsIcon;
        public final TextView commentsText;
        public final LinearLayout mCommentListView;
        public final LinearLayout footerLayout;
        public final View touchArea;

        /**
         * The public constructor creates the root so the private one can pass the same object to
         * super and also use it for the fields.
         */
        public PostHolder(Context context) {
            this(new LinearLayout(context));
        }

        private PostHolder(LinearLayout root) {
            super(root);
            Context context = root.getContext();
            root.setOrientation(LinearLayout.VERTICAL);
            // 12 dp padding on every side of the row.
            int padding = DeviceInfo.dpToPx(12);
            root.setPadding(padding, padding, padding, padding);
            // RecyclerView.LayoutParams because the root is a direct child of the RecyclerView:
            // full width, height of its content.
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            mMainPostLayout = root;
            cellLayout = root;

            // The header row fills left to right: avatar, badge, a second 16 dp icon, the names
            // column, then two 24 dp icons.
            headerLayout = row(context, root);
            int avatar = DeviceInfo.dpToPx(40);
            mUserProfileImageView = image(context, headerLayout, avatar);
            authorImage = mUserProfileImageView;
            mUserProfileProImageView = image(context, headerLayout, DeviceInfo.dpToPx(16));
            authorBadge = mUserProfileProImageView;
            mAutoFillClmsImageView = image(context, headerLayout, DeviceInfo.dpToPx(16));
            // Stacks the author name, date and category text in one column.
            LinearLayout names = column(context, headerLayout);
            mUserNameTextView = text(context, names);
            authorName = mUserNameTextView;
            dateText = text(context, names);
            mCategoryCountryListTextView = text(context, names);
            categoryText = mCategoryCountryListTextView;
            mImportantAction = image(context, headerLayout, DeviceInfo.dpToPx(24));
            mToggleGroupsIcon = image(context, headerLayout, DeviceInfo.dpToPx(24));

            mPostTitleTextView = text(context, root);
            titleText = mPostTitleTextView;
            mPostTextTextView = text(context, root);
            bodyText = mPostTextTextView;
            previewText = text(context, root);
            mSeeMoreOption = text(context, root);
            // A shape background: the important-post binder tints it with the company colour.
            mSeeMoreOption.setBackgroundResource(R.drawable.background_layout);

            // These columns start empty and, with WRAP_CONTENT height, take no space until a
            // binder adds views.
            mPostContentLayout = column(context, root);
            contentLayout = mPostContentLayout;
            mAttachmentsContainer = column(context, root);
            datesLayout = column(context, root);
            eventLayout = column(context, root);
            extrasLayout = column(context, root);

            // A row holding a label followed by three action texts.
            mAwActionView = row(context, root);
            mAwActionTextView = text(context, mAwActionView);
            mAwActionAction1 = text(context, mAwActionView);
            mAwActionAction2 = text(context, mAwActionView);
            mAwActionAction3 = text(context, mAwActionView);
            mAwParticipationTextView = text(context, root);

            // Kept only locally; its checkbox is reachable through mCatActionCheckbox and sits
            // before its label.
            LinearLayout categoryActions = row(context, root);
            mCatActionCheckbox = new CheckBox(context);
            categoryActions.addView(mCatActionCheckbox);
            mCatActionTextView = text(context, categoryActions);
            mFacebookShareTextView = text(context, root);

            actionsLayout = row(context, root);
            reactionsLayout = row(context, root);
            statsLayout = row(context, root);
            // 18 dp icons in the stats row, each followed by its text.
            int icon = DeviceInfo.dpToPx(18);
            likesIcon = image(context, statsLayout, icon);
            likesText = text(context, statsLayout);
            commentsIcon = image(context, statsLayout, icon);
            commentsText = text(context, statsLayout);

            // The comment list and footer are the last children, so they sit at the bottom of the
            // row.
            mCommentListView = column(context, root);
            footerLayout = column(context, root);
            touchArea = root;
        }

        /**
         * Horizontal child of full width and content height.
         */
        private static LinearLayout row(Context context, LinearLayout parent) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            parent.addView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return layout;
        }

        private static LinearLayout column(Context context, LinearLayout parent) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            parent.addView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return layout;
        }

        /**
         * Sized to its content both ways, so texts in a horizontal row sit side by side.
         */
        private static TextView text(Context context, LinearLayout parent) {
            TextView view = new TextView(context);
            parent.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return view;
        }

        /**
         * Square of size pixels; CENTER_CROP fills it without distorting the image.
         */
        private static ImageView image(Context context, LinearLayout parent, int size) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            parent.addView(view, new LinearLayout.LayoutParams(size, size));
            return view;
        }
    }
}
