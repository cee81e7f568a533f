package com.free.launcher3d.view;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the phone's contacts provider: a few contacts with their numbers, answering
 * the two queries the pickers make (the picked contact's row, and the numbers of a contact id).
 */
public class FakeContactsProvider extends ContentProvider {

    final List<String[]> contacts = new ArrayList<>();
    final List<String[]> phones = new ArrayList<>();

    /** Adds a contact with its numbers and returns the uri a contact picker hands back for it. */
    public Uri addContact(String id, String name, String... numbers) {
        contacts.add(new String[] {id, name});
        for (String number : numbers) {
            phones.add(new String[] {id, number});
        }
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] phone : phones) {
                if (selectionArgs != null && phone[0].equals(selectionArgs[0])) {
                    cursor.addRow(new Object[] {phone[1]});
                }
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME});
        for (String[] contact : contacts) {
            if (contact[0].equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[] {contact[0], contact[1]});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
