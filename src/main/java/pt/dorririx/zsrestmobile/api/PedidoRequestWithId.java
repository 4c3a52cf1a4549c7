package pt.dorririx.zsrestmobile.api;

/**
 * Adds a terminal number and a requestId string to the order request body.
 */
class PedidoRequestWithId extends PedidoRequest {
    public int terminal;
    String requestId;
}
