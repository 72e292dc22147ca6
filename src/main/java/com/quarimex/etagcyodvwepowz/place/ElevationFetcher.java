/*
 * Requests the elevation at a latitude/longitude point from ElevationAPIService and converts the
 * response into a Coordinate. The call passes through the inherited single transformer, which adds
 * a connectivity check on subscribe, and then goes through the held ElevationMapper.
 */
package com.quarimex.etagcyodvwepowz.place;

import android.content.Context;

import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.lorriren.location.net.mapper.ElevationMapper;
import com.lorriren.location.net.service.DataScienceToolkitService;
import com.lorriren.location.net.service.ElevationAPIService;
import com.lorriren.location.net.service.OpenElevationService;

import rx.Single;

public class ElevationFetcher extends ContextualService {
    private final DataScienceToolkitService dataScienceService;
    private final OpenElevationService openElevationService;
    private final ElevationAPIService elevationApiService;
    private final ElevationMapper mapper;

    public ElevationFetcher(Context context, DataScienceToolkitService dataScienceService, OpenElevationService openElevationService, ElevationAPIService elevationApiService, ElevationMapper mapper) {
        super(context);
        this.dataScienceService = dataScienceService;
        this.openElevationService = openElevationService;
        this.elevationApiService = elevationApiService;
        this.mapper = mapper;
    }

    public Single<Coordinate> fetchElevation(double latitude, double longitude) {
        // Example: 48.5 and 9.25 become "48.5,9.25". Java's double-to-string uses exponent form
        // for magnitudes below 0.001, so 0.0001 becomes "1.0E-4".
        String coordinates = latitude + "," + longitude;
        return elevationApiService.elevation(coordinates)
                .compose(singleTransformer())
                .map(ElevationResultMapperFunction.create(mapper));
    }
}
