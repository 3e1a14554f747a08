package ar.syvadex.tuvideocv.api.requests.mycv;

import ar.syvadex.tuvideocv.api.model.User;

/**
 * Holds the user to save. Only the user itself is sent as the body (AccountsService.updateUser).
 */
public class UpdateUserRequest {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
