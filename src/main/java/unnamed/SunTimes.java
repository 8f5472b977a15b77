/*
 * Computes sunrise and sunset near a given instant for a latitude and longitude with a closed-form
 * solar position model, storing the results in fields instead of returning them. It derives a day
 * count, the solar anomaly and longitude, the transit time and the declination, then solves for
 * the hour angle at which the sun crosses a fixed altitude. Every call overwrites the fields, so
 * an instance holds only the latest result.
 */
package unnamed;

public final class SunTimes {
    // 0 while the sun is up, 1 otherwise
    public int polarState;
    public long sunriseMillis;
    public long sunsetMillis;

    public static SunTimes instance;

    public final void computeSunTimes(long timeMillis, double latitude, double longitude) {
        // Milliseconds from a fixed epoch divided by 86,400,000 ms per day, kept as a float.
        float daysSince2000 = (timeMillis - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * daysSince2000 + 6.24006F;
        double anomaly = meanAnomaly;
        double center1 = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double center2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center1;
        double solarLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
        // Longitude becomes a fraction of a day; for example, 90 gives -0.25.
        double arcLongitude = -longitude / 360.0;
        // Rounding picks the whole day nearest to timeMillis for this longitude, so the transit is
        // computed for that day.
        double n = Math.round(daysSince2000 - 0.0009F - arcLongitude) + 0.0009F + arcLongitude;
        double partialTransit = Math.sin(anomaly) * 0.0053 + n;
        double solarTransit = Math.sin(2.0 * solarLongitude) * -0.0069 + partialTransit;
        double sinLongitude = Math.sin(solarLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
        double latitudeRadians = 0.01745329238474369 * latitude;
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRadians);
        double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRadians);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // A cosine of 1 or more means the sun never reaches the altitude that day, so the sun is
        // treated as not up and both times are -1.
        if (cosHourAngle >= 1.0) {
            this.polarState = 1;
            this.sunsetMillis = -1L;
            this.sunriseMillis = -1L;
            return;
        }
        // A cosine of -1 or less means the sun stays above the altitude all day.
        if (cosHourAngle <= -1.0) {
            this.polarState = 0;
            this.sunsetMillis = -1L;
            this.sunriseMillis = -1L;
            return;
        }
        // Half the daylight span as a fraction of a day; for example, a cosine of 0 gives π/2 over
        // 2π, which is 0.25, so sunrise and sunset fall six hours either side of transit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        this.sunsetMillis = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
        // The sun counts as up only when timeMillis lies strictly between sunrise and sunset; an
        // instant exactly on either one gives 1.
        if ((this.sunriseMillis = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L) < timeMillis && this.sunsetMillis > timeMillis) {
            this.polarState = 0;
            return;
        }
        this.polarState = 1;
    }
}
