/*
 * Represents one study item taken from a database row, built from a Cursor or from separate
 * values, and carried between components as a Parcelable. Its mimetype id picks which ItemData3
 * subclass parses the row's data column, and which TYPE getType reports, by ranges split at 100,
 * 1000, 2000, 3000 and above. Display helpers strip markup from the content, consult
 * SettingDataManager for the sort key and Feature for whether parenthesized text is dropped.
 * AppManager's constants decide whether the item carries one of the two reserved ids.
 */
package lib.lannovik.data.data3;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import lib.lannovik.AppManager;
import lib.lannovik.Feature;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.utils.TagsHandler;

public class Item3 implements Parcelable {

    public static final Creator<Item3> CREATOR = new Creator<Item3>() {

        @Override
        public Item3 createFromParcel(Parcel source) {
            return new Item3(source);
        }

        @Override
        public Item3[] newArray(int size) {
            return new Item3[size];
        }

    };
    /**
     * Column names read by the cursor constructors. All of them must be among the cursor's
     * columns, since getColumnIndex returns -1 for a missing one.
     */
    public static String categoryIdColumn = "category_id";
    public static String itemIdColumn = "item_id";
    public static String posColumn = "pos";
    public static String abcPosColumn = "abc_pos";
    public static String mimetypeIdColumn = "mimetype_id";
    public static String contentColumn = "content";
    public static String dataColumn = "data";
    public static String skipFlagColumn = "skip_flag";
    /**
     * Static and shared by all callers. Only fromCursor assigns it, so it holds the latest item
     * built on that path, not one from parsing or the other constructors.
     */
    public static Item3 lastCreated = null;

    // 정렬 순서 - 기본
    public int pos;
    // 정렬 순서 - ABC
    public int abcPos;
    public int mimetypeId;
    //Default 값 설정
    public int defaultZero = 0;
    public int defaultOne = 1;
    public int defaultTwo = 2;
    public Category3 category;
    public int categoryId;
    public int itemId;
    public String content;
    public ItemData3 itemData;
    public String extra;
    public int skipFlag;

    /**
     * The cursor must be positioned on a row, and Category3 is built from that same row. Unlike
     * the other cursor constructor, this one forwards skipType to every non-exam ItemData3 and has
     * no hanja branch: mimetype 4200 becomes ItemDataExam here but ItemDataHanja there.
     */
    public Item3(Cursor cursor, int skipType) {
        this.categoryId = cursor.getInt(cursor.getColumnIndex(categoryIdColumn));
        this.itemId = cursor.getInt(cursor.getColumnIndex(itemIdColumn));
        this.pos = cursor.getInt(cursor.getColumnIndex(posColumn));
        this.abcPos = cursor.getInt(cursor.getColumnIndex(abcPosColumn));
        this.mimetypeId = cursor.getInt(cursor.getColumnIndex(mimetypeIdColumn));
        this.content = cursor.getString(cursor.getColumnIndex(contentColumn));
        this.skipFlag = cursor.getInt(cursor.getColumnIndex(skipFlagColumn));
        this.category = new Category3(cursor);
        String data = cursor.getString(cursor.getColumnIndex(dataColumn));
        // Range dispatch: 50 is elementary, 350 a word, 1500 a sentence, 2500 a pattern, and
        // anything from 3000 up an exam. Extra is always passed as "".
        if (mimetypeId < 100) {
            itemData = new ItemDataElementary(mimetypeId, content, "", data, skipType);
        } else if (mimetypeId < 1000) {
            itemData = new ItemDataWord(mimetypeId, content, "", data, skipType);
        } else if (mimetypeId < 2000) {
            itemData = new ItemDataSentence(mimetypeId, content, "", data, skipType);
        } else if (mimetypeId < 3000) {
            itemData = new ItemDataPattern(mimetypeId, content, "", data, skipType);
        } else {
            itemData = new ItemDataExam(mimetypeId, content, "", data, defaultZero);
        }
    }

    /**
     * Used by parsing and fromCursor. It does the same reads as above with skip type 0, and ids
     * from 3000 to 3999 give ItemDataExam, while those from 4000 up give ItemDataHanja.
     */
    public Item3(Cursor cursor) {
        this.categoryId = cursor.getInt(cursor.getColumnIndex(categoryIdColumn));
        this.itemId = cursor.getInt(cursor.getColumnIndex(itemIdColumn));
        this.pos = cursor.getInt(cursor.getColumnIndex(posColumn));
        this.abcPos = cursor.getInt(cursor.getColumnIndex(abcPosColumn));
        this.mimetypeId = cursor.getInt(cursor.getColumnIndex(mimetypeIdColumn));
        this.content = cursor.getString(cursor.getColumnIndex(contentColumn));
        this.skipFlag = cursor.getInt(cursor.getColumnIndex(skipFlagColumn));
        this.category = new Category3(cursor);
        String data = cursor.getString(cursor.getColumnIndex(dataColumn));
        if (mimetypeId < 100) {
            itemData = new ItemDataElementary(mimetypeId, content, "", data, defaultZero);
        } else if (mimetypeId < 1000) {
            itemData = new ItemDataWord(mimetypeId, content, "", data, defaultZero);
        } else if (mimetypeId < 2000) {
            itemData = new ItemDataSentence(mimetypeId, content, "", data, defaultZero);
        } else if (mimetypeId < 3000) {
            itemData = new ItemDataPattern(mimetypeId, content, "", data, defaultZero);
        } else if (mimetypeId < 4000) {
            itemData = new ItemDataExam(mimetypeId, content, "", data, defaultZero);
        } else {
            itemData = new ItemDataHanja(mimetypeId, content, "", data, defaultZero);
        }
    }

    // The category id also serves as the mimetype id here
    public Item3(int itemId, String data, int categoryId, int abcPos, int pos, String content, String extra) {
        this.itemId = itemId;
        this.categoryId = categoryId;
        this.category = new Category3(categoryId);
        this.content = content;
        this.extra = extra;
        this.abcPos = abcPos;
        this.pos = pos;
        this.mimetypeId = categoryId;
        this.skipFlag = 0;
        // The dispatch reads categoryId. For example, category 1200 gives an ItemDataSentence with
        // extra passed through and mode 2. From 3000 up it gives ItemDataExam, with "" in place of
        // extra and mode 0.
        if (this.categoryId < 100) {
            itemData = new ItemDataElementary(this.categoryId, this.content, this.extra, data, defaultTwo);
        } else if (this.categoryId < 1000) {
            itemData = new ItemDataWord(this.categoryId, this.content, this.extra, data, defaultTwo);
        } else if (this.categoryId < 2000) {
            itemData = new ItemDataSentence(this.categoryId, this.content, this.extra, data, defaultTwo);
        } else if (this.categoryId < 3000) {
            itemData = new ItemDataPattern(this.categoryId, this.content, this.extra, data, defaultTwo);
        } else {
            itemData = new ItemDataExam(mimetypeId, this.content, "", data, defaultZero);
        }
    }

    /**
     * Builds without recording lastCreated, unlike fromCursor.
     */
    public static Item3 parsing(Cursor cursor) { return new Item3(cursor); }

    public static Item3 fromCursor(Cursor cursor) {
        Item3.lastCreated = new Item3(cursor);
        return Item3.lastCreated;
    }

    public Category3 getCategory() {
        return category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /** The item's category, as the list rows read it (getItemId().getName()). */
    public Category3 getItemId() {
        return category;
    }

    /** The item's id (item_id), as Kotlin callers read item.id. */
    public int getId() {
        return itemId;
    }

    /** The content as stored, markup and all. */
    public String getRawContent() {
        return content;
    }

    public String getContent() {
        return content;
    }

    public ItemData3 getItemData() {
        return itemData;
    }

    public int getItemIdValue() {
        return this.itemId;
    }

    public int getMimetypeId() {
        return mimetypeId;
    }

    /**
     * ABC Order
     */
    public int getAbcPosValue() {
        // Sort key: abcPos when alphabetical order is chosen, else pos. The setting is read on
        // every call, so a sort after the user changes it uses the new key.
        if (SettingDataManager.instance.isAlphabetOrder()) {
            return this.abcPos;
        } else {
            return this.pos;
        }
    }

    public String getCleanContent() {
        // Non-breaking spaces become plain spaces before tags are stripped. Content must be
        // non-null here.
        String normalized = content.replaceAll("\u00A0", " ");
        String result = TagsHandler.instance.stripTags(normalized);
        Feature feature = Feature.instance;
        if (feature.isIcon() || feature.isTrainer() || feature.isWhiteDatabase()) {
            // Removes every parenthesized run that holds no ")": "cat (animal) run (verb)" becomes
            // "cat  run ", keeping the spaces that surrounded each group.
            result = result.replaceAll("(\\([^\\)]+\\))", "");
        }
        return result;
    }

    public int getSkipFlag() {
        return skipFlag;
    }

    public String getDisplayContent() {
        // Prefers the parsed word from itemData. A null or empty word falls back to the stored
        // content with tags stripped.
        String content = itemData.getWord();
        if (TextUtils.isEmpty(content)) {
            content = TagsHandler.instance.stripTags(this.content);
        }
        return content;
    }

    public TYPE getType() {
        // Ids from 5000 up stay NON, although the plain Cursor constructor builds ItemDataHanja
        // for any id from 4000. Negative ids count as ELEMENTRY, since they are below 100.
        TYPE result = TYPE.NON;
        if (this.mimetypeId < 100) {
            result = TYPE.ELEMENTRY;
        } else if (this.mimetypeId < 1000) {
            result = TYPE.WORD;
        } else if (this.mimetypeId < 2000) {
            result = TYPE.SENTENCE;
        } else if (this.mimetypeId < 3000) {
            result = TYPE.PATTERN;
        } else if (this.mimetypeId < 4000) {
            result = TYPE.EXAM;
        } else if (this.mimetypeId < 5000) {
            result = TYPE.HANJA;
        }
        return result;
    }

    public boolean isCurrentItem() {
        // True for the two reserved ids (1000001 and 1000002 by default), read from the current
        // constants on each call.
        return getItemIdValue() == AppManager.instance.getConstants().getFirstCodeId() || getItemIdValue() == AppManager.instance.getConstants().getSecondCodeId();
    }

    //==============================================
    //===================PARCE======================
    //==============================================

    @Override
    public int describeContents() {
        // 0: none of the parcelled fields is a file descriptor.
        return 0;
    }

    //다시 객체를 만들때 사용한다 데이터를 넣었던 순서대로 뽑아 내면 된다.
    public final void readFromParcel(Parcel in) {
        // extra and the three default fields are not in the parcel. After a round trip extra is
        // null, and the defaults keep their initializer values 0, 1 and 2.
        this.categoryId = in.readInt();
        this.itemId = in.readInt();
        this.pos = in.readInt();
        this.abcPos = in.readInt();
        this.mimetypeId = in.readInt();
        this.content = in.readString();
        this.skipFlag = in.readInt();
        // category and itemData come back through readValue, which must load the same concrete
        // classes writeValue recorded; the class loaders passed here are used for that.
        this.category = (Category3) in.readValue(Category3.class.getClassLoader());
        this.itemData = (ItemData3) in.readValue(ItemData3.class.getClassLoader());
    }

    public void setSkipFlag(int skipFlag) {
        this.skipFlag = skipFlag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match readFromParcel exactly: category, item, pos, abc pos, mimetype,
        // content, skip flag, then the two values. Reordering or inserting a field on one side
        // only shifts every later read.
        dest.writeInt(categoryId);
        dest.writeInt(itemId);
        dest.writeInt(pos);
        dest.writeInt(abcPos);
        dest.writeInt(mimetypeId);
        dest.writeString(content);
        dest.writeInt(skipFlag);
        dest.writeValue(category);
        dest.writeValue(itemData);
    }

    public enum TYPE {
        ELEMENTRY, WORD, SENTENCE, PATTERN, EXAM, NON, HANJA
    }

    /**
     * Used by CREATOR. Field initializers run first, then readFromParcel fills the parcelled
     * fields.
     */
    public Item3(Parcel in) {
        readFromParcel(in);
    }
}
