/*
 * Request body for splitting a bill into numContas accounts. It is visible only inside the api
 * package. Defaults such as country "PT", pagamento 1, no tip, no paper invoice and empty strings
 * mean unset fields are sent with those values rather than as null.
 */
package pt.dorririx.zsrestmobile.api;

class CriarDivisaoContasRequest {
    static class Cliente{
        String nome ="", contribuinte ="", morada ="", pais = "PT", email ="";
    }
    static class Target{
        int lugar, mesa;
        String lang ="";
    }


    Cliente cliente;
    Target target;
    int empregado, terminal;
    int identificado = 0, pagamento = 1;
    double gratificacao = 0;
    boolean fatura_papel = false;
    String printBiip = "";


    String processID = "";
    boolean ecofatura = false;
    String identificadorPagamento = "";

    int numContas;

}
