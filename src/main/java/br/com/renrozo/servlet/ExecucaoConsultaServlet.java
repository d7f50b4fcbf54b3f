package br.com.renrozo.servlet;

import br.com.renrozo.business.ConsultaBusiness;
import br.com.renrozo.faces.ConsultaFaces;
import br.com.renrozo.model.RelatorioExibicaoModel;
import br.com.renrozo.util.ConstantesRenrozo;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.util.TSUtil;

import java.io.IOException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet responsável por preparar e executar uma consulta, apos detalhar relatório.
 */
@WebServlet(name = "ExecucaoConsultaServlet", urlPatterns = { "/executarConsulta" }, asyncSupported = true)
public class ExecucaoConsultaServlet extends HttpServlet {

	/**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     *
     * @param request servlet request
     * @param response servlet response
     *
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void processRequest(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        String parameter = request.getParameter("posicao");
        int posicao = new Integer(parameter).intValue();

        ConsultaFaces consultaFaces = (ConsultaFaces) request.getSession().getAttribute(ConstantesRenrozo.CONSULTA_FACES);
        RelatorioExibicaoModel relatorioModel = new RelatorioExibicaoModel();
        relatorioModel.setPosicao(posicao);


        if (consultaFaces.getConexaoModel().getRelatorios().indexOf(relatorioModel) >= 0) {
            RelatorioExibicaoModel relatorio = consultaFaces.getConexaoModel().getRelatorios().get(consultaFaces.getConexaoModel().getRelatorios()
                                                                                                   .indexOf(relatorioModel));

            if (!TSUtil.isEmpty(relatorio)) {
                String caminhoRelatorio = UtilitarioRenrozo.getCaminhoRelatorio(request.getServletContext());
                relatorio.getParametros().put("SUBREPORT_DIR", caminhoRelatorio);

                ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(10);
                ConsultaBusiness business = new ConsultaBusiness(relatorio, caminhoRelatorio);
                scheduler.execute(business);
                // The report still runs; the pool's thread then ends instead of idling for good.
                scheduler.shutdown();
                response.sendRedirect("web/dashboard.xhtml");
            }
        }
    }

    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     *
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     *
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }
}
