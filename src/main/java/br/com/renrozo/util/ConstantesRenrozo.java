package br.com.renrozo.util;

/**
 * Classe de dados genéricos.
 */
public final class ConstantesRenrozo {
    /**
     * Contém o nome dado a variável que resguardará JavaBean dentro da sessão.
     */
    public static final String VISAO_FACES = "visaoRenrozoFaces";

    /**
     * Contém o nome dado a variável que resguardará JavaBean de campo dentro da sessão.
     */
    public static final String CAMPO_FACES = "campoRenrozoFaces";

    /**
     * Contém o nome dado a variável que resguardará JavaBean de consulta dentro da sessão.
     */
    public static final String CONSULTA_FACES = "consultaRenrozoFaces";

    /**
     * Contém o nome dado a variável que resguardará JavaBean de parâmetros dentro da sessão.
     */
    public static final String PARAMETRO_FACES = "parametroRenrozoFaces";

    /**
     * Contém o caminho relativo aos diretórios de relatórios.
     */
    public static final String PASTA_RELATORIO = "relatorios";

    /**
     * Contém o nome da URI para atualização de dados.
     */
    public static final String ATUALIZAR = "/web/dashboard.xhtml";

    /**
     * Contém o nome dado a URI à qual ocorrerá um loging com sucesso.
     */
    public static final String SUCESSO = "/adm/dashboard.xhtml";

    /**
     * Nome da action para entrar no sistema.
     */
    public static final String ENTRAR = "logarRenrozoAdm";

    /**
     * Nome da action para entrar no sistema web.
     */
    public static final String ENTRAR_WEB = "logarRenrozo";

    /**
     * Nome da action para saída do sistema.
     */
    public static final String SAIR = "/adm/login.xhtml";

    /**
     * Nome da action para saída do sistema web.
     */
    public static final String SAIR_WEB = "/web/login.xhtml";

    /**
     * Contém o nome dado a variável que resguardará mensagem de parâmetro.
     */
    public static final String MSG_PARAMETRO = "msgParametro";

    /**
     * Contém o nome dado a variável que resguardará mensagem de campo.
     */
    public static final String MSG_CAMPO = "msgCampo";

    /**
     * Contém o nome dado a variável que resguardará o flag de acesso ao JAR.
     */
    public static final String FLAG_ACESSO_JAR = "flagAcessoJar";

    /**
     * Contém o nome dado a variável que resguardará o modelo de conexão dentro da sessão.
     */
    public static final String CONEXAO_MODEL = "conexaoModel";

    /**
     * ID de visão.
     */
    public static final String VISAO_ID = "visaoId";

    /**
     * Contém o nome dado a variável que resguardará o JavaBean do Menu.
     */
    public static final String MENU_FACES = "menuRenrozoFaces";

    /**
     * Identificador de visão do menu na íntegra.
     */
    public static final Long MENU_VISAO_ID = 7l;

    /**
     * Função de agrupamento de Soma.
     */
    public static final String FUNCAO_SOMA = "SUM";

    /**
     * Função de agrupamento de Média.
     */
    public static final String FUNCAO_MEDIA = "AVG";

    /**
     * Função de agrupamento de Contagem.
     */
    public static final String FUNCAO_QUANTIDADE = "COUNT";

    /**
     * Função de agrupamento de Maior Valor.
     */
    public static final String FUNCAO_MAIOR = "MAX";

    /**
     * Função de agrupamento de Menor Valor.
     */
    public static final String FUNCAO_MENOR = "MIN";

    /**
     * Tipo de campo: texto.
     */
    public static final int TIPO_TEXTO = 1;

    /**
     * Tipo de campo: inteiro.
     */
    public static final int TIPO_INTEIRO = 2;

    /**
     * Tipo de campo: decimal.
     */
    public static final int TIPO_DECIMAL = 3;

    /**
     * Tipo de campo: data.
     */
    public static final int TIPO_DATA = 4;

    /**
     * Tipo de campo: timestamp.
     */
    public static final int TIPO_TIMESTAMP = 5;

    /**
     * Tipo de campo: boolean.
     */
    public static final int TIPO_BOOLEANO = 6;

    /**
     * Tipo de campo: hora.
     */
    public static final int TIPO_TIME = 7;

    /**
     * Tipo de campo: indefinido.
     */
    public static final int TIPO_INDEFINIDO = 0;

    /**
     * Tipo de dados: origem direta.
     */
    public static final int TIPO_DIRETA = 1;

    /**
     * Tipo de dados: origem personalizada.
     */
    public static final int TIPO_PERSONALIZADA = 2;

    /**
     * Tipo de dados: origem monitoria do sistema.
     */
    public static final int TIPO_MONITORIA = 3;

    /**
     * Contém o nome dado a variável que resguardará as origens atualizadas das fontes de dados.
     */
    public static final String ORIGENS_ATUAIS = "origens";

    /**
     * Nome dado à variável que conterá o usuário logado.
     */
    public static final String USUARIO_LOGADO = "usuarioRenrozo";

    /**
     * Nome dado à variável que conterá o grupo logado.
     */
    public static final String GRUPO_LOGADO = "grupoRenrozo";

    /**
     * Nome dado à variável para o ID do grupo logado.
     */
    public static final String GRUPO_LOGADO_ID = "grupoRenrozoId";

    /**
     * Nome dado à variável que conterá a visão atual.
     */
    public static final String VISAO_ATUAL = "visao";

    /**
     * Contém valor do flag genérico.
     */
    public static final String FLAG_GERAL = "flagGeral";

    /**
     * Instrução usada pelo pgcrypto para decriptografar campos do tipo string.
     */
    public static final String CODIGO_DECRIPTACAO_STRING =
    "CONVERT_FROM(DECRYPT(?, 'CHAVE_CRIPTOGRAFIA', 'aes-ecb/pad:pkcs'), 'SQL_ASCII') NOME_CAMPO";

    /**
     * Instrução usada pelo pgcrypto para decriptografar campos do tipo string sem usar alias.
     */
    public static final String CODIGO_DECRIPTACAO_STRING_SEM_ALIAS =
    "CONVERT_FROM(DECRYPT(?, 'CHAVE_CRIPTOGRAFIA', 'aes-ecb/pad:pkcs'), 'SQL_ASCII') ";

    /**
     * Instrução usada pelo pgcrypto para decriptografar campos do tipo inteiro.
     */
    public static final String CODIGO_DECRIPTACAO_LONG =
    "CONVERT_FROM(DECRYPT(?, 'CHAVE_CRIPTOGRAFIA', 'aes-ecb/pad:pkcs'), 'SQL_ASCII')::BIGINT NOME_CAMPO";

    /**
     * Instrução usada pelo pgcrypto para decriptografar campos do tipo inteiro sem usar alias.
     */
    public static final String CODIGO_DECRIPTACAO_LONG_SEM_ALIAS =
    "CONVERT_FROM(DECRYPT(?, 'CHAVE_CRIPTOGRAFIA', 'aes-ecb/pad:pkcs'), 'SQL_ASCII')::BIGINT ";

    /**
     * Nome JNDI para a base de dados do RenroZo.
     */
    public static final String JNDI_RENROZO = "jboss/datasources/RenroZoSistemaBasicoDS";

    /**
     * Conta de exibição geral.
     */
    public static final String EXIBIR_GERAL = "exibirGeral";

    /**
     * Contém valor específico do flag de exibição geral.
     */
    public static final boolean FLAG_EXIBIR_GERAL = false;

    /**
     * Constante que representa a quantidade caracteres de cada coluna do excel.
     */
    public static final int TAMANHO_COLUNA_EXCEL = 200;
}
