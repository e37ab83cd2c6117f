// Part of the backend stand-in (see BackendServer): routes of one area of the app.
package backend;

class MineApi {

    MineApi(BackendServer server) {
    }
}
