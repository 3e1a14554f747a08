/*
 * Empty common supertype for API response bodies; BaseService handlers are typed on it.
 */
package ar.syvadex.tuvideocv.api.responses;

public class BaseResponse {
}
