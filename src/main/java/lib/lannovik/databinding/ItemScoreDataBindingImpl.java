/*
 * Fills one leaderboard row from a LeaderBoardActivity.ScoreData and an int rank. Bit 0x1 marks
 * scoreData, 0x2 rankInt and 0x4 a full rebind. executeBindings combines these bits into masks:
 * name, picture, score and badge refresh on 0x5, the medal and rank number on 0x6, and the row
 * background, which needs both rank and ownership, on 0x7. Drawing the medal, background and
 * picture is done by adapters in lib.lannovik.games.BindingAdaptersKt.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class ItemScoreDataBindingImpl extends ItemScoreDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots found by resource id: rank at 8, data_container at 9, linearLayout13 at 10.
        sViewsWithIds.put(R.id.rank, 8);
        sViewsWithIds.put(R.id.data_container, 9);
        sViewsWithIds.put(R.id.linearLayout13, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView rankMedal;
    @NonNull
    private final android.widget.TextView rankText;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.TextView myBadge;

    public ItemScoreDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, 0 to 10; every cast below depends on each view's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemScoreDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives content (3), data_container (9), linearLayout13 (10), profile
        // (4), rank (8) and score (7); slots 1, 2, 5 and 6 are kept in this class.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.content.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rankMedal = (android.widget.ImageView) bindings[1];
        this.rankMedal.setTag(null);
        this.rankText = (android.widget.TextView) bindings[2];
        this.rankText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[5];
        this.nameText.setTag(null);
        this.myBadge = (android.widget.TextView) bindings[6];
        this.myBadge.setTag(null);
        this.profile.setTag(null);
        this.score.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; it replaces any earlier bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.scoreData == variableId) {
            setScoreData((lib.lannovik.games.LeaderBoardActivity.ScoreData) variable);
        }
        else if (BR.rankInt == variableId) {
            // setRankInt takes an int, so a null Integer here is unboxed and throws
            // NullPointerException; a wrong type throws ClassCastException.
            setRankInt((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScoreData(@Nullable lib.lannovik.games.LeaderBoardActivity.ScoreData ScoreData) {
        this.mScoreData = ScoreData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.scoreData);
        super.requestRebind();
    }
    @Override
    public void setRankInt(int RankInt) {
        this.mRankInt = RankInt;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rankInt);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears under the lock so a concurrent setter's bit carries over to the
            // next pass.
            mDirtyFlags = 0;
        }
        // rankInt
        int rankInt = mRankInt;
        // scoreData.name
        java.lang.String scoreDataName = null;
        // myBadge android:visibility
        int myBadgeVisibility = 0;
        // rankText android:text
        java.lang.String rankTextText = null;
        // scoreData.profileUrl
        java.lang.String scoreDataProfileUrl = null;
        // rankText android:visibility
        int rankTextVisibility = 0;
        // score android:text
        java.lang.String scoreText = null;
        // scoreData.isMine
        boolean scoreDataIsMine = false;
        // scoreData.score
        int scoreScore = 0;
        // rankInt >= 4
        boolean rankAtLeast4 = false;
        // scoreData
        lib.lannovik.games.LeaderBoardActivity.ScoreData scoreData = mScoreData;

        if ((dirtyFlags & 0x7L) != 0) {
            // Name, picture URL and score are read again only on the scoreData bit or a full pass.
            // A null scoreData leaves name and URL null and the score 0, which is shown as "0".
            if ((dirtyFlags & 0x5L) != 0) {
                if (scoreData != null) {
                    // read scoreData.name
                    scoreDataName = scoreData.getName();
                    // read scoreData.profileUrl
                    scoreDataProfileUrl = scoreData.getProfileUrl();
                    // read scoreData.score
                    scoreScore = scoreData.getScore();
                }
                // read scoreData.score.toString()
                scoreText = java.lang.String.valueOf(scoreScore);
            }


            // isMine is read under the wider 0x7 mask because the background needs it too. When
            // only the rank changed, the current scoreData's flag is read again, so
            // bindRankBackground still gets the right value.
            if (scoreData != null) {
                // read scoreData.isMine
                scoreDataIsMine = scoreData.isMine();
            }
            if((dirtyFlags & 0x5L) != 0) {
                // Bits 0x8 to 0x40 only record branch choices in the local copy.
                if(scoreDataIsMine) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // read scoreData.isMine ? View.VISIBLE : View.GONE
            if(scoreDataIsMine) {
                // read View.VISIBLE
                myBadgeVisibility = android.view.View.VISIBLE;
            }
            else {
                // read View.GONE
                myBadgeVisibility = android.view.View.GONE;
            }
        }
        // For example, rank 3 makes rankAtLeast4 false, so the number text is GONE; rank 4 shows
        // "4". Any rank below 4, including 0, hides the text.
        if ((dirtyFlags & 0x6L) != 0) {
            // read rankInt >= 4
            rankAtLeast4 = (rankInt) >= (4);


            // read rankInt.toString()
            rankTextText = java.lang.String.valueOf(rankInt);
            if((dirtyFlags & 0x6L) != 0) {
                if(rankAtLeast4) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // read rankInt >= 4 ? View.VISIBLE : View.GONE
            if(rankAtLeast4) {
                // read View.VISIBLE
                rankTextVisibility = android.view.View.VISIBLE;
            }
            else {
                // read View.GONE
                rankTextVisibility = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Needs both rank and ownership, hence the 0x7 mask.
            lib.lannovik.games.BindingAdaptersKt.bindRankBackground(this.content, rankInt, scoreDataIsMine);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Whenever the rank changes, the medal adapter gets the raw rank together with the
            // number text and its visibility.
            lib.lannovik.games.BindingAdaptersKt.bindRankMedal(this.rankMedal, rankInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankText, rankTextText);
            this.rankText.setVisibility(rankTextVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, scoreDataName);
            // The badge is VISIBLE only when isMine is true and GONE otherwise, including when
            // scoreData is null.
            this.myBadge.setVisibility(myBadgeVisibility);
            lib.lannovik.games.BindingAdaptersKt.bindImageUrl(this.profile, scoreDataProfileUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.score, scoreText);
        }
    }
    // Dirty Flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
