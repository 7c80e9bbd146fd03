/*
 * Holds one quiz result (status flag, quiz type, item, text, source, label and an Item3 list) and
 * carries it across Android Parcels. writeToParcel and readFromParcel must keep the same field
 * order: status, type ordinal, item, text, source, label, then the typed list. The Parcel
 * constructor creates an empty items list before reading, because readTypedList fills a list that
 * already exists.
 */
package lib.lannovik.quiz.result3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lib.lannovik.data.data3.Item3;
import lib.lannovik.quiz.QuizUtil;

public class ResultData implements Parcelable {
    public int status = 0; // 0: 정답 아님. 1: 정답
    public QuizUtil.TYPE type;
    public Item3 item;
    public String text;
    public List<Item3> items; //data list
    public String source = "local";

    public String label;

    /**
     * The list is kept by reference. status stays 0 and source stays "local" until they are
     * changed later.
     */
    public ResultData(QuizUtil.TYPE type, Item3 item, String text, String label, List data) {
        this.type = type;
        this.item = item;
        this.text = text;

        this.label = label;
        this.items = data;
    }

    public String getLabel() {
        return this.label;
    }

    public Item3 getItem() {
        return this.item;
    }

    public String getText() {
        // Null and empty text both come back as "", so callers never receive null from this
        // getter.
        if(TextUtils.isEmpty(this.text)) return "";
        return this.text;
    }

    public List<Item3> getItems() {
        return this.items;
    }

    /**
     * Restores the fields from a Parcel.
     * */
    public final void readFromParcel(Parcel in) {

        this.status = in.readInt();
        // The type travels as its ordinal, so reordering or inserting TYPE constants changes how
        // parcels are decoded, and an out-of-range value throws ArrayIndexOutOfBoundsException.
        this.type = QuizUtil.TYPE.values()[in.readInt()];
        this.item = (Item3) in.readValue(Item3.class.getClassLoader());
        this.text = in.readString();
        this.source = in.readString();
        this.label = in.readString();

        // This needs a non-null items list; the Parcel constructor supplies an empty ArrayList
        // before calling this method.
        in.readTypedList(this.items, Item3.CREATOR);
    }

    public ResultData(Parcel in) {
        this.items = new ArrayList<>();
        this.readFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * true maps to 1 and false to 0, the only two status values this class writes.
     */
    public void setStatus(boolean isSuccess) {
        if(isSuccess) {
            this.status = 1;
        } else {
            this.status = 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(status);
        // type must be non-null here or ordinal() throws; its position in the write order must
        // match the read at the same step.
        dest.writeInt(type.ordinal());
        dest.writeValue(item);
        dest.writeString(text);
        dest.writeString(source);
        dest.writeString(label);

        // Written last so it lines up with readTypedList using Item3.CREATOR at the end of
        // readFromParcel.
        dest.writeTypedList(items);
    }

    public static final Creator CREATOR = new Creator() {

        public ResultData createFromParcel(Parcel in) {
            return new ResultData(in);
        }

        public ResultData[] newArray(int size) {
            return new ResultData[size];
        }

    };
}
