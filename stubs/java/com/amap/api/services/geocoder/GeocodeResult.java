// Stand-in for the AMap search SDK: only the members this app calls (the type of an unused callback).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
