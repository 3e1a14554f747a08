/*
 * Declares an empty class with no fields or methods.
 */
package ar.syvadex.tuvideocv.api.responses.jobs;

public class JobResponse {
}
