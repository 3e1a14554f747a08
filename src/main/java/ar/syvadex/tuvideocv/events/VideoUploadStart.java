/*
 * Empty class with no fields or behavior; its type alone is the message.
 */
package ar.syvadex.tuvideocv.events;

public class VideoUploadStart {

    public VideoUploadStart() {

    }
}
