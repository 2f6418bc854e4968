/*
 * Works out the date span the GUI shows and keeps it in two static fields that the static getters
 * return. If the config supplies both dates, they are used as they are. If either is null, both
 * are recomputed from the accounts in SPVFrame's config, or set to a 30-day span starting now when
 * there are no accounts. apply only forwards to computeDateRange, so the range is recomputed each
 * time this handler is applied.
 */
package com.brabeza.gui;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.ListIterator;

import com.brabeza.Account;
import com.brabeza.ConfigData;

public class DateRange implements ConfigHandler {

    public void computeDateRange(ConfigData configdata)
            throws Exception {
        int i = Messages.mode;
        startDate = configdata.getStartDate();
        endDate = configdata.getEndDate();
        if (null == startDate || null == endDate) {
            Date date = null;
            Date date1 = null;
            boolean flag = false;
            LinkedList linkedlist = SPVFrame.getConfig().getAccounts();
            if (linkedlist == null || linkedlist.size() == 0) {
                // no accounts: range of 30 days starting today
                startDate = (new GregorianCalendar()).getTime();
                endDate = new Date(startDate.getTime());
                // 0x9a7ec800L is 2,592,000,000 ms, which is 30 × 86,400,000 ms, so endDate falls
                // exactly 30 days after startDate.
                endDate.setTime(startDate.getTime() + 0x9a7ec800L);
                return;
            }
            ListIterator listiterator = linkedlist.listIterator(0);
            // With Messages.mode at 0, the first account seeds both bounds and sets flag. Each
            // later account can lower the start to its field-2 date and raise the end to its
            // field-3 date. For example, spans 10–40 and 5–20 give 5 to 40.
            while (true) {
                if (listiterator.hasNext()) {
                    Account account = (Account) listiterator.next();
                    Date date2 = (Date) account.getField(2);
                    Date date3 = (Date) account.getField(3);
                    // With a nonzero Messages.mode, this break leaves the outer loop at the first
                    // account, so startDate is not assigned here and endDate takes date1, which is
                    // still null.
                    if (i != 0) {
                        break;
                    }
                    if (flag) {
                        if (date.after(date2))
                            date = date2;
                        if (date1.before(date3)) {
                            date1 = date3;
                            if (i == 0)
                                continue;
                            date = date2;
                            date1 = date3;
                            flag = true;
                        }
                    } else {
                        date = date2;
                        date1 = date3;
                        flag = true;
                    }
                    if (i == 0)
                        continue;
                }
                startDate = date;
                break;
            }
            endDate = date1;
            return;
        }
    }

    public static Date getStartDate() {
        return startDate;
    }

    public static Date getEndDate() {
        return endDate;
    }

    @Override
    public void apply(ConfigData configdata)
            throws OutOfMemoryError, Exception {
        computeDateRange(configdata);
    }

    /**
     * These are static, so every DateRange instance and every caller of the getters sees the range
     * last computed by any instance.
     */
    private static Date startDate = null;
    private static Date endDate = null;

}
