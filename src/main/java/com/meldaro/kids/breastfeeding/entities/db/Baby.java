/*
 * Stores a baby's profile in the names table: name, gender, birthday, position, photo and sharing
 * state, plus RemoteEntity's sync fields. photo holds either an image file path or a color string
 * starting with "#". imageAsByteArray turns the file into JPEG bytes, and restoreBabyPhoto writes
 * imageBlob back to a file in app storage and points photo at it. The class also serves as a
 * spinner item titled by the name.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.features.reminders.list.SpinnerItem;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntity;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.config.OrmLiteOnlyDigitsDateType;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.library.common.utils.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Objects;

@DatabaseTable(tableName = Baby.TABLE_NAMES)
public class Baby extends RemoteEntity implements SpinnerItem {
    public static final String TABLE_NAMES = "names";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_BIRTHDAY = "birthday";
    public static final String COLUMN_PHOTO = "photo";
    public static final String COLUMN_IS_SHARED = "is_shared";
    public static final String COLUMN_POSITION = "position";
    public static final String COLUMN_IMAGE_BLOB = "image_blob";

    @DatabaseField(columnName = COLUMN_POSITION)
    public int position = 0;

    @DatabaseField(columnName = COLUMN_NAME)
    public String name;

    @DatabaseField(columnName = COLUMN_GENDER, dataType = DataType.ENUM_STRING)
    public Gender gender;

    @DatabaseField(columnName = COLUMN_BIRTHDAY, format = "yyyy-MM-dd", persisterClass = OrmLiteOnlyDigitsDateType.class)
    public Date birthday;

    //image file path or "#" color
    @DatabaseField(columnName = COLUMN_PHOTO)
    public String photo;

    /**
     * restoreBabyPhoto turns these bytes back into a file and sets the field to null on success.
     */
    @DatabaseField(columnName = COLUMN_IMAGE_BLOB, dataType = DataType.BYTE_ARRAY)
    public byte[] imageBlob;

    //service field, do not store in database
    public RemoteInvite remoteInvite;

    @DatabaseField(columnName = COLUMN_IS_SHARED, dataType = DataType.BOOLEAN)
    public boolean isShared;

    public boolean isInvite;

    public Baby() {
        //no-op
    }

    public Baby(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getTitle(@NonNull Context context) {
        return name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    @NonNull
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Baby baby = (Baby) o;
        // Compares RemoteEntity state plus name, gender and birthday; position, photo, imageBlob
        // and the sharing flags do not affect equality.
        return Objects.equals(name, baby.name) && gender == baby.gender &&
                Objects.equals(birthday, baby.birthday);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), name, gender, birthday);
    }

    @Nullable
    public byte[] imageAsByteArray() {
        // decodeFile gives null for a missing or undecodable file, including a color value in
        // photo, so null means there is no image to export.
        final Bitmap bitmap = BitmapFactory.decodeFile(photo);
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 80 whatever the source format; recycle frees the pixels
        // since only the bytes are returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        byte[] byteArray = stream.toByteArray();
        bitmap.recycle();
        return byteArray;
    }

    /**
     * The fixed name means each call stages through the same file.
     */
    private File getTempFile(@NonNull Context context) {
        final File path = context.getFilesDir();
        return new File(path, "photo_temp");
    }

    private void saveBitmapToTempFile(@NonNull Context context, @NonNull Bitmap bitmap) {
        try {
            final File file = getTempFile(context);
            // The old temp file is removed first so a failed write cannot leave a stale image
            // behind to be renamed.
            if (file.exists()) {
                file.delete();
            }

            final FileOutputStream fos = new FileOutputStream(file);
            final boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            if (!compressed) {
                file.delete();
            }
        } catch (Exception e) {
            Logger.e(e);
            getTempFile(context).delete();
        }
    }

    public void restoreBabyPhoto(@NonNull Context context) {
        // imageBlob must be non-null, since its length is read before decoding.
        final Bitmap bitmap = BitmapFactory.decodeByteArray(imageBlob, 0, imageBlob.length);
        if (bitmap == null) {
            return;
        }
        saveBitmapToTempFile(context, bitmap);
        // A missing temp file means the write failed or was deleted, so photo and imageBlob stay
        // as they were.
        if (!getTempFile(context).exists()) {
            return;
        }
        final File path = context.getFilesDir();
        // Named after the id: id 3 gives photo_3 in the app files directory, replacing any earlier
        // file of that name.
        final File image = new File(path, "photo_" + this.id);
        if (image.exists()) {
            image.delete();
        }
        // If the rename fails, photo and imageBlob are left unchanged, so the bytes are not lost.
        if (!getTempFile(context).renameTo(image)) {
            return;
        }
        photo = image.getAbsolutePath();
        imageBlob = null;
    }

    public boolean isColorPhoto() {
        return TextUtils.isNotEmpty(photo) && photo.startsWith("#");
    }

    public void setColor(String color) {
        photo = color;
    }

    /**
     * True when the baby has no remote id, has no owner id, or the owner matches. A null
     * currentUserId passes only in the first two cases.
     */
    public boolean isUserIsOwner(@Nullable String currentUserId) {
        return remoteId == null || ownerRemoteId == null || ownerRemoteId.equals(currentUserId);
    }

}
