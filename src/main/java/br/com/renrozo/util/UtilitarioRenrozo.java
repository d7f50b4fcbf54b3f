package br.com.renrozo.util;

import br.com.renrozo.dao.ConsultaDAO;
import br.com.renrozo.model.CampoModel;
import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.OrigemModel;
import br.com.renrozo.model.ParametroModel;
import br.com.renrozo.model.UsuarioModel;
import br.com.renrozo.model.VisaoModel;
import br.com.topsys.util.TSParseUtil;
import br.com.topsys.util.TSUtil;
import br.com.topsys.web.util.TSFacesUtil;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import net.sf.jasperreports.engine.type.CalculationEnum;

/**
 * Classe utilitária genérica.
 */
public class UtilitarioRenrozo {

    /**
     * Exibe mensagem de campo obrigatório da visão.
     * @param nomeCampo O nome do campo obrigatório.
     * @return false.
     */
    public static boolean addErrorMessageObrigatorio(final String nomeCampo) {
        TSFacesUtil.addErrorMessage(nomeCampo + ": este valor \u00e9 obrigat\u00f3rio.");
        return false;
    }

    /**
     * Exibe mensagem de campo obrigatório da visão.
     * @param nomeCampo O nome do campo obrigatório.
     * @param id O ID do campo obrigatório.
     * @return false.
     */
    public static boolean addErrorMessageObrigatorio(final String nomeCampo, final String id) {
        TSFacesUtil.addErrorMessage(id, nomeCampo + ": este valor \u00e9 obrigat\u00f3rio.");
        return false;
    }

    /**
     * Exibe mensagem de campo obrigatório da visão.
     * @param nomeCampo O nome do campo obrigatório.
     * @param id O ID do campo obrigatório.
     * @return false.
     */
    public static boolean addWarningMessageObrigatorio(final String nomeCampo, final String id) {
        FacesContext.getCurrentInstance().addMessage(id, new FacesMessage(FacesMessage.SEVERITY_WARN, null,
                                                                          nomeCampo
                                                                          + ": este valor \u00e9 obrigat\u00f3rio."));
        return false;
    }

    /**
     * Exibe mensagem de campo obrigatório da visão.
     * @param msg A mensagem a ser exibida.
     * @param id O ID do campo obrigatório.
     * @return false.
     */
    public static boolean addWarningMessage(final String msg, final String id) {
        FacesContext.getCurrentInstance().addMessage(id, new FacesMessage(FacesMessage.SEVERITY_WARN, null, msg));
        return false;
    }

    /**
     * Trata uma string, convertendo espaços em branco, para null.
     * @param texto O texto a ser tratado.
     * @return Texto tratado.
     */
    public static String tratarString(final String texto) {
        String resultado = null;

        if (!TSUtil.isEmpty(texto)) {
            resultado = texto.trim().replaceAll("  ", " ");

            if (resultado.equalsIgnoreCase("")) {
                resultado = null;
            }
        } else {
            resultado = null;
        }

        return resultado;
    }

    /**
     * Converte valores conforme o tipo estabelecido para estes.
     * @param idClasse O ID de classe.
     * @return Tipo das classes.
     */
    public static Class<?> converterValorPorTipoParametro(final int idClasse) {
        switch (idClasse) {
        case ConstantesRenrozo.TIPO_TEXTO:
            return String.class;

        case ConstantesRenrozo.TIPO_INTEIRO:
            return Long.class;

        case ConstantesRenrozo.TIPO_DECIMAL:
            return BigDecimal.class;

        case ConstantesRenrozo.TIPO_DATA:
            return Date.class;

        case ConstantesRenrozo.TIPO_TIMESTAMP:
            return Timestamp.class;

        case ConstantesRenrozo.TIPO_BOOLEANO:
            return Boolean.class;

        case ConstantesRenrozo.TIPO_TIME:
            return Time.class;

        default:
            return Object.class;
        }
    }

    /**
     * Trata o valor de um double, convertendo 0 (Zero) para null quando estes forem iguais.
     * @param valor O valor a ser tratado.
     * @return Valor formatado, se necessário.
     */
    public static Double tratarDouble(final Double valor) {
        Double resultado = valor;

        if (TSUtil.isEmpty(valor) || valor.equals(0.0)) {
            resultado = null;
        }

        return resultado;
    }

    /**
     * Converte uma string conforme o tipo de parâmetro estabelecido.
     * @param idClasse O ID de classe
     * @param texto O texto a ser convertido.
     * @return A classe.
     */
    public static Object converterStringParaObjetoPorTipoParametro(final int idClasse, final String texto) {
        if (TSUtil.isEmpty(texto)) {
            return null;
        }

        switch (idClasse) {
        case ConstantesRenrozo.TIPO_TEXTO:
            return texto;

        case ConstantesRenrozo.TIPO_INTEIRO:
            return new Long(texto);

        case ConstantesRenrozo.TIPO_DECIMAL:
            return new Double(texto);

        case ConstantesRenrozo.TIPO_DATA:
            SimpleDateFormat sdfData = new SimpleDateFormat("dd/MM/yyyy");

            try {
                return new Timestamp(sdfData.parse(texto).getTime());
            } catch (ParseException e) {
                TSFacesUtil.addErrorMessage(e.getMessage());
                return null;
            }

        case ConstantesRenrozo.TIPO_TIMESTAMP:
            SimpleDateFormat sdfTimestamp = new SimpleDateFormat("dd/MM/yyyy HH:mm");

            try {
                return new Timestamp(sdfTimestamp.parse(texto).getTime());
            } catch (ParseException e) {
                TSFacesUtil.addErrorMessage(e.getMessage());
                return null;
            }

        case ConstantesRenrozo.TIPO_BOOLEANO:
            return Boolean.valueOf(texto);

        case ConstantesRenrozo.TIPO_TIME:
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

            try {
                return new Timestamp(sdfTime.parse(texto).getTime());
            } catch (ParseException e) {
                TSFacesUtil.addErrorMessage(e.getMessage());
                return null;
            }

        default:
            return texto;
        }
    }

    /**
     * Converte um objeto conforme o tipo de parâmetro estabelecido.
     * @param idClasse O ID de classe
     * @param objeto O objeto a ser convertido.
     * @return A classe.
     */
    public static String converterObjetoParaStringPorTipoParametro(final int idClasse, final Object objeto) {
        if (TSUtil.isEmpty(objeto) || String.valueOf(objeto).equals("null")) {
            return "[TODOS]";
        }

        switch (idClasse) {
        case ConstantesRenrozo.TIPO_TEXTO:
            return objeto.toString();

        case ConstantesRenrozo.TIPO_INTEIRO:
            return objeto.toString();

        case ConstantesRenrozo.TIPO_DECIMAL:
            return objeto.toString();

        case ConstantesRenrozo.TIPO_DATA:
            return TSParseUtil.dateToString((Date) objeto);

        case ConstantesRenrozo.TIPO_TIMESTAMP:
            return TSParseUtil.dateToString((Date) objeto, "dd/MM/yyyy HH:mm");

        case ConstantesRenrozo.TIPO_BOOLEANO:
            return ("true".equals(objeto.toString()) ? "verdadeiro" : "falso");

        case ConstantesRenrozo.TIPO_TIME:
            return TSParseUtil.dateToString((Date) objeto, "HH:mm");

        default:
            return objeto.toString();
        }
    }

    /**
     * Converte um texto, iniciado com "#" e subsequentemente termina com "}" em uma data/hora atual, dependendo de
     * valor definido no parâmetro.
     * @param padrao O valor do parâmetro.
     * @return Data ou hora atual.
     */
    public static String converterValorDataHoraPadrao(final String padrao) {
        String resultado = null;

        if (padrao.equalsIgnoreCase("#{hoje}")) {
            resultado = TSParseUtil.dateToString(new Date(), "dd/MM/yyyy");
        } else if (padrao.equalsIgnoreCase("#{agora}")) {
            resultado = TSParseUtil.dateToString(new Date(), "dd/MM/yyyy HH:mm");
        } else if (padrao.equalsIgnoreCase("#{primeiroDiaMes}")) {
            Calendar calendario = Calendar.getInstance();
            calendario.set(Calendar.DAY_OF_MONTH, calendario.getActualMinimum(Calendar.DAY_OF_MONTH));

            resultado = TSParseUtil.dateToString((calendario.getTime()), "dd/MM/yyyy");
        } else if (padrao.equalsIgnoreCase("#{primeiroDiaAno}")) {
            Calendar calendario = Calendar.getInstance();
            calendario.set(Calendar.DAY_OF_YEAR, calendario.getActualMinimum(Calendar.DAY_OF_YEAR));

            resultado = TSParseUtil.dateToString((calendario.getTime()), "dd/MM/yyyy");
        } else {
            resultado = padrao;
        }

        return resultado;
    }

    /**
     * Converte uma string SQL, contendo expressão no padrão Jasper, para o padrão Java.
     * @param sql A string SQl.
     * @return SQl com expressão convertida.
     */
    public static String converterSqlPadraoJava(final String sql) {
        String resultado = null;
        Pattern padrao = Pattern.compile("\\$P\\{.*?}");
        Matcher selecionador = padrao.matcher(sql);
        resultado = selecionador.replaceAll("?");

        return resultado;
    }

    /**
     * Retorna o tipo de cálculo para este determinado campo.
     * @param campo O campo.
     * @return O tipo de cálculo referente ao campo passado como paramatro.
     */
    public static CalculationEnum getCalculationType(final CampoModel campo) {
        CalculationEnum calculo = null;

        if (TSUtil.isEmpty(TSUtil.tratarLong(campo.getTipoSubtotalModel().getId()))) {
            calculo = CalculationEnum.NOTHING;
        } else if (campo.getTipoSubtotalModel().getFuncaoAgrupamento().equals(ConstantesRenrozo.FUNCAO_MAIOR)) {
            calculo = CalculationEnum.HIGHEST;
        } else if (campo.getTipoSubtotalModel().getFuncaoAgrupamento().equals(ConstantesRenrozo.FUNCAO_MENOR)) {
            calculo = CalculationEnum.LOWEST;
        } else if (campo.getTipoSubtotalModel().getFuncaoAgrupamento().equals(ConstantesRenrozo.FUNCAO_QUANTIDADE)) {
            calculo = CalculationEnum.COUNT;
        } else if (campo.getTipoSubtotalModel().getFuncaoAgrupamento().equals(ConstantesRenrozo.FUNCAO_MEDIA)) {
            calculo = CalculationEnum.AVERAGE;
        } else if (campo.getTipoSubtotalModel().getFuncaoAgrupamento().equals(ConstantesRenrozo.FUNCAO_SOMA)) {
            calculo = CalculationEnum.SUM;
        } else {
            calculo = CalculationEnum.NOTHING;
        }

        return calculo;
    }

    /**
     * Retorna o caminho dos diretórios de relatórios.
     * @param context O contexto atual.
     * @return Caminho.
     */
    public static String getCaminhoRelatorio(final ServletContext context) {
        return context.getRealPath("WEB-INF" + File.separator + ConstantesRenrozo.PASTA_RELATORIO + File.separator)
               + File.separator;
    }

    /**
     * Retorna o texto usado no agrupamento do campo passado como parâmetro.
     * @param campo O campo
     * @return O texto atribuído ao agrupamento.
     */
    public static String getStaticTextAgrupamento(final CampoModel campo) {
        String resultado = null;

        if (TSUtil.isEmpty(TSUtil.tratarLong(campo.getTipoSubtotalModel().getId()))) {
            resultado = "";
        } else if (campo.getTipoSubtotalModel().getFuncaoAgrupamento().equals(ConstantesRenrozo.FUNCAO_MAIOR)) {
            resultado = "Máx.: ";
        } else if (campo.getTipoSubtotalModel().getFuncaoAgrupamento().equals(ConstantesRenrozo.FUNCAO_MENOR)) {
            resultado = "Mín.: ";
        } else if (campo.getTipoSubtotalModel().getFuncaoAgrupamento().equals(ConstantesRenrozo.FUNCAO_QUANTIDADE)) {
            resultado = "Quant.: ";
        } else if (campo.getTipoSubtotalModel().getFuncaoAgrupamento().equals(ConstantesRenrozo.FUNCAO_MEDIA)) {
            resultado = "Média: ";
        } else if (campo.getTipoSubtotalModel().getFuncaoAgrupamento().equals(ConstantesRenrozo.FUNCAO_SOMA)) {
            resultado = "Total: ";
        } else {
            resultado = "";
        }

        return resultado;
    }

    /**
     * Captura o tipo de dados pela interpretação de códigos, estabelecidos internamente, provindos do mapeamento
     * padrão de tipos de dados JDBC.
     * @param tipoSql O tipo de dados do campos no SQL.
     * @return O ID da classe.
     */
    public static int getTipoDados(final int tipoSql) {
        switch (tipoSql) {
        case Types.LONGNVARCHAR:
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.CLOB:
            return ConstantesRenrozo.TIPO_TEXTO;

        case Types.ROWID:
        case Types.BIGINT:
        case Types.TINYINT:
        case Types.INTEGER:
        case Types.SMALLINT:
            return ConstantesRenrozo.TIPO_INTEIRO;

        case Types.DECIMAL:
        case Types.DOUBLE:
        case Types.FLOAT:
        case Types.NUMERIC:
        case Types.REAL:
            return ConstantesRenrozo.TIPO_DECIMAL;

        case Types.DATE:
            return ConstantesRenrozo.TIPO_DATA;

        case Types.TIMESTAMP:
            return ConstantesRenrozo.TIPO_TIMESTAMP;

        case Types.TIME:
            return ConstantesRenrozo.TIPO_TIME;

        case Types.BOOLEAN:
        case Types.BIT:
        case Types.BINARY:
            return ConstantesRenrozo.TIPO_BOOLEANO;

        default:
            return ConstantesRenrozo.TIPO_INDEFINIDO;
        }
    }

    /**
     * Captura o usário logado.
     * @return O usuário atual.
     */
    public static UsuarioModel getUsuarioLogado() {
        UsuarioModel resultado = null;

        try {
            resultado = (UsuarioModel) TSFacesUtil.getObjectInSession(ConstantesRenrozo.USUARIO_LOGADO);
        } catch (Exception erro) {
            erro.printStackTrace();
        }

        return resultado;
    }

    /**
     * Captura o grupo logado.
     * @return O grupo atual.
     */
    public static GrupoModel getGrupoLogado() {
        GrupoModel resultado = null;

        try {
            resultado = (GrupoModel) TSFacesUtil.getObjectInSession(ConstantesRenrozo.GRUPO_LOGADO);
        } catch (Exception erro) {
            erro.printStackTrace();
        }

        return resultado;
    }

    /**
     * Captura as origens atuais.
     * @return A lista de origens atuais.
     */
    @SuppressWarnings("unchecked")
    public static List<OrigemModel> getOrigens() {
        return (List<OrigemModel>) TSFacesUtil.getObjectInSession(ConstantesRenrozo.ORIGENS_ATUAIS);
    }

    /**
     * Converte um texto para uma string adaptável ao operados "LIKE" ou "ILIKE", do serviço de banco de dados.
     * @param texto O texto a ser verificado.
     * @param contemInicio Se true atribuí caractere curinga antes e depois. Senão false, atribuírá apenas posterior.
     * @return O texto tratado.
     */
    public static String getStringIlike(final String texto, final boolean contemInicio) {
        String resultado = null;

        if (TSUtil.isEmpty(texto)) {
            resultado = null;
        } else {
            if (contemInicio) {
                resultado = "%" + texto.trim() + "%";
            } else {
                resultado = texto.trim() + "%";
            }
        }

        return resultado;
    }

    /**
     * Descriptografa campos criptografados.
     * @param texto Recebe uma query.
     * @return Query com campos descriptografados.
     */
    public static String descriptografarCampos(final String texto) {
        String alvo = texto;

        for (String encontrado : localizarTrechos(alvo, "DECRYPT_STRING(")) {
            String campo = obterCampoPuro(encontrado);
            String nomeCampo = obterNomeCampo(encontrado);

            alvo =
            alvo.replace(encontrado, ConstantesRenrozo.CODIGO_DECRIPTACAO_STRING.replace("?", campo)
                         .replace("NOME_CAMPO", nomeCampo));
        }

        for (String encontrado : localizarTrechos(alvo, "DECRYPT_STRING_SA(")) {
            alvo =
            alvo.replace(encontrado, ConstantesRenrozo.CODIGO_DECRIPTACAO_STRING_SEM_ALIAS.replace("?",
                                                                                                   obterCampoPuro(encontrado)));
        }

        for (String encontrado : localizarTrechos(alvo, "DECRYPT_LONG(")) {
            String campo = obterCampoPuro(encontrado);
            String nomeCampo = obterNomeCampo(encontrado);

            alvo =
            alvo.replace(encontrado, ConstantesRenrozo.CODIGO_DECRIPTACAO_LONG.replace("?", campo)
                         .replace("NOME_CAMPO", nomeCampo));
        }

        for (String encontrado : localizarTrechos(alvo, "DECRYPT_LONG_SA(")) {
            alvo =
            alvo.replace(encontrado, ConstantesRenrozo.CODIGO_DECRIPTACAO_LONG_SEM_ALIAS.replace("?",
                                                                                                 obterCampoPuro(encontrado)));
        }

        return alvo;
    }

    /**
     * Obtém o campo puro, sem máscaras.
     * @param texto A referência.
     * @return O nome real do campo.
     */
    private static String obterCampoPuro(final String texto) {
        return texto.substring(texto.indexOf("(") + 1, texto.length() - 1);
    }

    /**
     * Obtém o nome do campo, retirando a parte que corresponde ao nome da tabela.
     * @param texto A referência.
     * @return O nome do campo.
     */
    private static String obterNomeCampo(final String texto) {
        return texto.substring(Math.max(texto.indexOf("."), texto.indexOf("(")) + 1, texto.length() - 1);
    }

    /**
     * Localiza os trechos que começam com o prefixo informado e terminam no primeiro ")" seguinte.
     * @param texto O texto.
     * @param prefixo O prefixo procurado.
     * @return A lista com as referências encontradas.
     */
    private static List<String> localizarTrechos(final String texto, final String prefixo) {
        String alvo = texto;
        String encontrado = null;
        List<String> resultado = new ArrayList<String>();

        while (alvo.contains(prefixo) && alvo.indexOf(")", alvo.indexOf(prefixo)) >= 0) {
            if (alvo.indexOf(prefixo) >= 0) {
                encontrado = alvo.substring(alvo.indexOf(prefixo));
                resultado.add(encontrado.substring(0, encontrado.indexOf(")") + 1));
                alvo = encontrado.substring(encontrado.indexOf(")") + 1);
            }
        }

        return resultado;
    }

    /**
     * Carrega os parâmetros para objeto Map.
     * @param visao A visão de dados.
     * @param parametros O mapa de variáveis.
     * @param context O contexto atual.
     * @return true ou false.
     */
    public static boolean carregarParametros(final VisaoModel visao, final Map<String, Object> parametros,
                                             final ServletContext context) {
        boolean resultado = true;
        StringBuilder tratamento = new StringBuilder();

        ConsultaDAO consultaDAO = new ConsultaDAO();

        for (ParametroModel parametro : visao.getParametros()) {
            if (!parametro.getFlagPermiteNulo()) {
                if (TSUtil.isEmpty(parametro.getRespostaEscolhida()) && TSUtil.isEmpty(parametro.getInteiroEscolhido())
                    && TSUtil.isEmpty(parametro.getDoubleEscolhido()) && TSUtil.isEmpty(parametro.getDataEscolhida())
                    && TSUtil.isEmpty(parametro.getBooleanEscolhida())) {
                    TSFacesUtil.addErrorMessage(parametro.getTitulo() + ": Campo obrigatório");

                    return false;
                }
            }

            Object valor = null;

            if (parametro.getIdClasse() == ConstantesRenrozo.TIPO_TEXTO) {
                parametro.setValor(parametro.getRespostaEscolhida());
                parametros.put(parametro.getNome(), parametro.getRespostaEscolhida());
                valor = parametro.getRespostaEscolhida();
            } else if (parametro.getIdClasse() == ConstantesRenrozo.TIPO_INTEIRO) {
                parametro.setValor(parametro.getInteiroEscolhido());
                parametros.put(parametro.getNome(), parametro.getInteiroEscolhido());
                valor = parametro.getInteiroEscolhido();

                if (parametro.getFlagLovDinamico() && !TSUtil.isEmpty(parametro.getQueryResultadoExibicao())) {
                    valor = (String) consultaDAO.getQueryResultadoExibicao(parametro);
                }
            } else if (parametro.getIdClasse() == ConstantesRenrozo.TIPO_DECIMAL) {
                parametro.setValor(parametro.getDoubleEscolhido());
                parametros.put(parametro.getNome(), parametro.getDoubleEscolhido());
                valor = parametro.getDoubleEscolhido();
            } else if (parametro.getIdClasse() == ConstantesRenrozo.TIPO_DATA) {
                parametro.setValor(parametro.getDataEscolhida());
                parametros.put(parametro.getNome(), parametro.getDataEscolhida());
                valor = parametro.getDataEscolhida();
            } else if (parametro.getIdClasse() == ConstantesRenrozo.TIPO_TIMESTAMP) {
                if (!TSUtil.isEmpty(parametro.getDataEscolhida())) {
                    parametro.setValor(parametro.getDataEscolhida());
                    parametros.put(parametro.getNome(), new Timestamp(parametro.getDataEscolhida().getTime()));
                    valor = parametro.getDataEscolhida();
                }
            } else if (parametro.getIdClasse() == ConstantesRenrozo.TIPO_BOOLEANO) {
                parametro.setValor(parametro.getBooleanEscolhida());
                parametros.put(parametro.getNome(), parametro.getBooleanEscolhida());
                valor = parametro.getBooleanEscolhida();
            } else if (parametro.getIdClasse() == ConstantesRenrozo.TIPO_TIME) {
                if (!TSUtil.isEmpty(parametro.getDataEscolhida())) {
                    parametro.setValor(parametro.getDataEscolhida());
                    parametros.put(parametro.getNome(), new Time(parametro.getDataEscolhida().getTime()));
                    valor = parametro.getDataEscolhida();
                }
            }

            tratamento.append(parametro.getTitulo());
            tratamento.append(": ");
            tratamento.append(UtilitarioRenrozo.converterObjetoParaStringPorTipoParametro(parametro.getIdClasse(),
                                                                                          valor));
            tratamento.append(", ");
        }

        if (!TSUtil.isEmpty(parametros) && !parametros.isEmpty()) {
            tratamento.deleteCharAt(tratamento.lastIndexOf(", "));
            parametros.put("PARAMETROS", tratamento.toString());
        }

        parametros.put("TITULO", visao.getNome());

        String imagem1 = UtilitarioRenrozo.tratarString(visao.getModeloJasperModel().getImagem1());

        if (!TSUtil.isEmpty(imagem1)) {
            imagem1 = UtilitarioRenrozo.getCaminhoRelatorio(context) + imagem1;
        }

        if (!TSUtil.isEmpty(visao.getDescricao())) {
            parametros.put("DESCRICAO", visao.getDescricao());
        }

        parametros.put("IMAGEM1", imagem1);

        String imagem2 = UtilitarioRenrozo.tratarString(visao.getModeloJasperModel().getImagem2());

        if (!TSUtil.isEmpty(imagem2)) {
            imagem2 = UtilitarioRenrozo.getCaminhoRelatorio(context) + imagem2;
        }

        parametros.put("IMAGEM2", imagem2);

        parametros.put("SUBREPORT_DIR", UtilitarioRenrozo.getCaminhoRelatorio(context));

        return resultado;
    }
}
