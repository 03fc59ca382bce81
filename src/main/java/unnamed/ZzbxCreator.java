/*
 * Rebuilds a zzbx from a safe-parcel stream. The object header gives the end position, and fields
 * are read until the stream reaches it. Fields 1 to 4 are read as ints into the four constructor
 * arguments, and any other field id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzbx;

public final class ZzbxCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        int position = SafeParcelReader.validateObjectHeader(in);
        // A field that is missing from the parcel keeps its default of 0. If the same id appears
        // twice, the later value wins.
        int current = 0;
        int next = 0;
        int last = 0;
        int value = 0;

        while (in.dataPosition() < position) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    current = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    next = SafeParcelReader.readInt(in, header);
                    break;
                case 3:
                    last = SafeParcelReader.readInt(in, header);
                    break;
                case 4:
                    value = SafeParcelReader.readInt(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }

        // This checks that reading stopped exactly at the end position given by the header, so a
        // field that overruns it fails here.
        SafeParcelReader.ensureAtEnd(in, position);
        return new zzbx(current, next, last, value);
    }

    @Override
    public Object[] newArray(int size) {
        // Every slot of the returned array is null; the parcel framework fills them.
        return new zzbx[size];
    }
}
