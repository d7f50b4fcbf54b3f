/*
 * Opens a fresh session for the jar client. The old session is invalidated first, so nothing from
 * an earlier session survives. Then the external group id and a jar-access flag are stored, and
 * the request is forwarded to the ATUALIZAR page.
 */
package br.com.renrozo.servlet;

import br.com.renrozo.util.ConstantesRenrozo;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Entrada do cliente jar: /acessoJar?grupo=ID_EXTERNO abre o painel web com as conexões de acesso
 * jar desse grupo externo.
 */
@WebServlet(name = "AcessoJarServlet", urlPatterns = { "/acessoJar" })
public class AcessoJarServlet extends HttpServlet {

    @Override
    protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        request.getSession().invalidate();
        HttpSession session = request.getSession();
        // A missing or non-numeric grupo parameter makes new Long throw NumberFormatException
        // before anything is forwarded.
        session.setAttribute(ConstantesRenrozo.GRUPO_LOGADO_ID, new Long(request.getParameter("grupo")));
        session.setAttribute(ConstantesRenrozo.FLAG_ACESSO_JAR, Boolean.TRUE);
        request.getRequestDispatcher(ConstantesRenrozo.ATUALIZAR).forward(request, response);
    }
}
