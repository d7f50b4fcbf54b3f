/*
 * Looks up a generated report in the list held by the session's ConsultaFaces and writes its bytes
 * to the response. The lookup builds a probe model with only the requested position set, and it
 * relies on RelatorioExibicaoModel equality inside indexOf to find the stored entry.
 */
package br.com.renrozo.servlet;

import br.com.renrozo.faces.ConsultaFaces;
import br.com.renrozo.model.RelatorioExibicaoModel;
import br.com.renrozo.util.ConstantesRenrozo;
import br.com.topsys.util.TSUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet que envia os dados de um relatório já gerado (o PDF, ou o erro) pela sua posição.
 */
@WebServlet(name = "ExibicaoRelatorioServlet", urlPatterns = { "/exibirRelatorio" })
public class ExibicaoRelatorioServlet extends HttpServlet {

    @Override
    protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        RelatorioExibicaoModel relatorioModel = new RelatorioExibicaoModel();
        // posicao must be numeric; a missing or non-numeric value throws NumberFormatException.
        relatorioModel.setPosicao(new Integer(request.getParameter("posicao")).intValue());

        ConsultaFaces consultaFaces = (ConsultaFaces) request.getSession().getAttribute(ConstantesRenrozo.CONSULTA_FACES);
        List<RelatorioExibicaoModel> relatorios = consultaFaces.getConexaoModel().getRelatorios();

        // When no entry matches, or the matched entry is not marked for display, nothing is
        // written and the response body stays empty.
        if (relatorios.indexOf(relatorioModel) >= 0 && relatorios.get(relatorios.indexOf(relatorioModel)).isExibir()) {
            RelatorioExibicaoModel relatorio = relatorios.get(relatorios.indexOf(relatorioModel));

            // An empty erro means the bytes are a PDF; otherwise the bytes are sent as plain text.
            response.setContentType(TSUtil.isEmpty(relatorio.getErro()) ? "application/pdf" : "text/plain");
            response.getOutputStream().write(relatorio.getDados());
        }
    }
}
