package com.vellarex.ibd.base.model.weidget.calendarView.bean;

/**
 * The sale line shown under a day: price (yuan, already formatted), tickets left and the time
 * the sale of that day closes.
 */
public class DateTicketInfo {

    private final String date;
    private final String price;
    private final int count;
    private final String time;

    /**
     * @param date "yyyy-MM-dd"
     */
    public DateTicketInfo(String date, String price, int count, String time) {
        this.date = date;
        this.price = price;
        this.count = count;
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }
}
