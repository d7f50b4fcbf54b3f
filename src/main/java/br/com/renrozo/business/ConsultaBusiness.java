/*
 * Builds report output and runs the queries that fill parameter pick lists. Each lookup method
 * creates its own ConsultaDAO and returns what it gives. run() has no return value, so it writes
 * its result into the shared RelatorioExibicaoModel: the report bytes, or the stack trace text
 * when generation fails. The two-argument constructor must supply that model and the base path
 * before run() is called, for example when the instance is handed to a thread.
 */
package br.com.renrozo.business;

import br.com.renrozo.dao.ConsultaDAO;
import br.com.renrozo.model.CampoModel;
import br.com.renrozo.model.LovModel;
import br.com.renrozo.model.ParametroModel;
import br.com.renrozo.model.RelatorioExibicaoModel;
import br.com.renrozo.model.VisaoModel;
import br.com.renrozo.util.ConstantesRenrozo;
import br.com.renrozo.util.JasperUtil;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class ConsultaBusiness implements Runnable {
    
    /**
     * Both the input and the output of run(): it supplies the connection, view, grouping and
     * parameters, and it receives dados and, on failure, erro.
     */
    private RelatorioExibicaoModel relatorioExibicaoModel;

    /**
     * Prefixed to each report file name by plain concatenation with no separator added, so it must
     * end with one unless the file names start with one.
     */
    private String path;

    /**
     * Leaves both fields null, so an instance built this way only suits the lookup methods and not
     * run().
     */
    public ConsultaBusiness() {

    }

    public ConsultaBusiness(final RelatorioExibicaoModel relatorioExibicaoModel, final String path) {
        this.relatorioExibicaoModel = relatorioExibicaoModel;
        this.path = path;

    }

    public List<CampoModel> getMetaDadosCampos(final VisaoModel visaoModel) throws TSApplicationException  {

        final ConsultaDAO consultaDAO = new ConsultaDAO();

        return consultaDAO.getMetaDadosCampos(visaoModel);

    }

    /**
     * Pick-list lookup for a parameter that does not depend on another parameter.
     */
    public List<LovModel> getConsulta(final ParametroModel parametro) {
        final ConsultaDAO consultaDAO = new ConsultaDAO();

        return consultaDAO.getConsulta(parametro);

    }

    /**
     * Pick-list lookup for a parameter whose query depends on the value already chosen for a
     * parent parameter.
     */
    public List<LovModel> getConsulta(final ParametroModel parametro, final ParametroModel parametroPai) {
        // Stays null when the parent's class id matches none of the four types, and null is then
        // the value the DAO receives.
        Object valorParametro = null;
        // Reads the parent's value by its class id: text answer, integer, decimal or boolean.
        switch (parametroPai.getIdClasse()) {
        case ConstantesRenrozo.TIPO_TEXTO:
            valorParametro = parametroPai.getRespostaEscolhida();
            break;
        case ConstantesRenrozo.TIPO_INTEIRO:
            valorParametro = parametroPai.getInteiroEscolhido();

            break;
        case ConstantesRenrozo.TIPO_DECIMAL:
            valorParametro = parametroPai.getDoubleEscolhido();

            break;
        case ConstantesRenrozo.TIPO_BOOLEANO:
            valorParametro = parametroPai.getBooleanEscolhida();

            break;
        default:
            break;
        }

        // Every $P{name} token for the parent becomes a JDBC placeholder; for a parent named UF,
        // "where uf = $P{UF}" turns into "where uf = ?".
        final String sql = parametro.getLov().replaceAll("\\$P\\{" + parametroPai.getNome() + "}", "?");

        final ConsultaDAO consultaDAO = new ConsultaDAO();

        return consultaDAO.getConsulta(parametro, sql, valorParametro);

    }

    @Override
    public void run() {

        try {
            final JasperUtil jasperUtil = new JasperUtil();

            // A view with its own report file uses that file directly, and the template and
            // grouping branches are skipped.
            if (!TSUtil.isEmpty(this.relatorioExibicaoModel.getConexaoModel().getVisaoModel().getArquivo())) {
                this.relatorioExibicaoModel.setDados(jasperUtil.obterBytesRelatorio(this.relatorioExibicaoModel.getConexaoModel(),
                        this.path + this.relatorioExibicaoModel.getConexaoModel().getVisaoModel().getArquivo(), this.relatorioExibicaoModel.getParametros()));
            } else if (!TSUtil.isEmpty(this.relatorioExibicaoModel.getCamposAgrupamento().getTarget())) {
                this.relatorioExibicaoModel.setDados(jasperUtil.obterBytesRelatorio(this.relatorioExibicaoModel.getConexaoModel(),
                        jasperUtil.compilarRelatorioComAgrupamento(this.path
                                + this.relatorioExibicaoModel.getConexaoModel().getVisaoModel().getModeloJasperModel().getArquivo(),
                                this.relatorioExibicaoModel), this.relatorioExibicaoModel.getParametros()));
            }else {
                // Otherwise the template is compiled without grouping; false is passed as
                // compilarRelatorio's third argument.
                this.relatorioExibicaoModel.setDados(jasperUtil.obterBytesRelatorio(
                        this.relatorioExibicaoModel.getConexaoModel(),
                        jasperUtil.compilarRelatorio(
                                this.path
                                        + this.relatorioExibicaoModel.getConexaoModel()
                                                .getVisaoModel()
                                                .getModeloJasperModel()
                                                .getArquivo(),
                                this.relatorioExibicaoModel,
                                false),
                        this.relatorioExibicaoModel.getParametros()));
            }

        } catch (final Exception e) {
            // The stack trace is captured as text so the caller can read it from the model after
            // the run ends.
            final StringWriter stack = new StringWriter();
            e.printStackTrace(new PrintWriter(stack));
            // Error bytes use the platform default charset, and they replace any report data.
            this.relatorioExibicaoModel.setDados(stack.toString().getBytes());
            this.relatorioExibicaoModel.setErro(stack.toString());
            e.printStackTrace();
        }

    }

}
